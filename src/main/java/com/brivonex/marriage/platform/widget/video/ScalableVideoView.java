/*
 * Plays a video with MediaPlayer onto this view's texture and scales the texture so the video
 * covers the whole view, cropping what overflows. setDataSource builds a new player and gives it
 * inner listeners that keep the preparing and prepared flags and pass events on to the caller's
 * listeners; start, stop and isPlaying only reach the player once it is prepared. The texture
 * surface and the player may arrive in either order, and whichever comes second joins them.
 * Detaching the view releases the player, so setDataSource must be called again after that.
 */
package com.brivonex.marriage.platform.widget.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Video player on a TextureView that fills the view, cropping the video to it. setDataSource
 * starts preparing at once; the prepared listener is read when the player is ready, so it may be
 * set afterwards.
 */
public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Null before the first setDataSource, after release, and after the error handler drops a
     * player whose source failed to load again.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Wraps the view's SurfaceTexture; null until onSurfaceTextureAvailable and again after
     * onSurfaceTextureDestroyed.
     */
    private Surface surface;
    /**
     * Set by prepare and cleared by onPrepared, onError and release; with prepared it decides
     * whether prepare may call prepareAsync.
     */
    private boolean preparing;
    private boolean prepared;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Drops any video before and prepares this one in the background.
     */
    public void setDataSource(final String path) throws IOException {
        // Clears both flags as well, so the prepare call below is not skipped because of state
        // left by the last video.
        release();
        mediaPlayer = new MediaPlayer();
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The flags change before the caller's listener runs, so that listener can call
                // start() and have it take effect.
                preparing = false;
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                preparing = false;
                prepared = false;
                // bring the player back from its error state so prepare can be called again
                mp.reset();
                // The player is left holding the same path again, but unprepared; nothing here
                // prepares it, so playback needs another prepare().
                try {
                    mp.setDataSource(path);
                    if (surface != null) {
                        mp.setSurface(surface);
                    }
                } catch (IOException e) {
                    mp.release();
                    // Clears the field only if it still holds this player, so a player made by a
                    // later setDataSource is kept.
                    if (mediaPlayer == mp) {
                        mediaPlayer = null;
                    }
                }
                // A false result, which includes the case with no error listener set, makes
                // MediaPlayer go on to call the completion callback, as the platform defines.
                return errorListener != null && errorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                cropToView(width, height);
            }
        });
        mediaPlayer.setDataSource(path);
        // Returns at once; onPrepared comes back later on the looper.
        prepare();
    }

    /**
     * Prepares the video set last, unless it is prepared or preparing already.
     */
    public void prepare() {
        // MediaPlayer throws IllegalStateException when prepareAsync is called while it is
        // preparing or already prepared, so both flags are checked first.
        if (mediaPlayer != null && !preparing && !prepared) {
            preparing = true;
            mediaPlayer.prepareAsync();
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void start() {
        // A start made before preparing finishes is dropped, not queued; callers start from the
        // prepared listener.
        if (prepared) {
            mediaPlayer.start();
        }
    }

    /**
     * After stop the video must be prepared again before it can start.
     */
    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            // With both flags now false, prepare() is allowed to run again.
            prepared = false;
        }
    }

    public boolean isPlaying() {
        // Checking prepared first means a null player is never asked.
        return prepared && mediaPlayer.isPlaying();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        preparing = false;
        prepared = false;
    }

    private void cropToView(int videoWidth, int videoHeight) {
        // The video size is 0 until the player knows it, and the view is 0 before layout; skipping
        // both cases avoids dividing by zero.
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // the texture is stretched to the view; scale it back to the video's shape, filling the view
        float scale = Math.max((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        Matrix matrix = new Matrix();
        // For a 1000x500 view and 640x480 video, scale = max(1.5625, 1.0417) = 1.5625, giving x
        // factor 640*1.5625/1000 = 1.0 and y factor 480*1.5625/500 = 1.5 about the center, so the
        // top and bottom are cropped.
        matrix.setScale(videoWidth * scale / getWidth(), videoHeight * scale / getHeight(), getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
            // The size callback may have come before layout or before this surface existed, so the
            // crop is applied again here.
            cropToView(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (mediaPlayer != null) {
            cropToView(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            // Detaches the player before the surface is released so it no longer draws into it.
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // True tells TextureView that it may release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
