/*
 * Wraps a MediaPlayer in a SurfaceView. setVideoPath records the URI, and openVideo builds and
 * asynchronously prepares a fresh player once the surface holder is also known, replacing any
 * earlier player. Playback state is mediaPlayer together with isPrepared, which release() clears,
 * so getCurrentPosition, isVideoPlaying and startVideo only use a prepared player; a start asked
 * for earlier is parked in startWhenPrepared. onMeasure shrinks one side so the view keeps the
 * video's aspect ratio.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;

/**
 * Video player on a SurfaceView for old systems: the player is made once both a path and a
 * surface exist, and starts when prepared if startVideo() was called. Its listeners are read when
 * the player calls back, so they may be set after startVideo().
 */
public class ScaleVideoView extends SurfaceView {

    /**
     * Told when the player reports a new video size.
     */
    interface SizeChangeCallback {
        void onSizeChanged();
    }

    String logTag = "ScaleVideoView";
    Context context;
    Uri uri;
    MediaPlayer mediaPlayer;
    SurfaceHolder surfaceHolder;
    MediaController mediaController;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnErrorListener onErrorListener;
    SizeChangeCallback sizeChangeCallback;
    int bufferPercentage;
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    int requestedWidth;
    int requestedHeight;
    int seekWhenPrepared;
    boolean isPrepared;
    boolean startWhenPrepared;

    public ScaleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getHolder().addCallback(new ScaleVideoSurfaceCallback(this));
        // Push buffers are needed for video on systems before Android 3.0, and later systems
        // ignore this setting.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // a new video size measures the view again
        sizeChangeCallback = this::requestLayout;
    }

    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        // A start or seek asked for on the previous video must not carry over to the new one.
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    void openVideo() {
        if (uri == null || surfaceHolder == null) {
            // not ready yet; surfaceCreated calls this again
            return;
        }
        // Each open discards the old player first, so only one MediaPlayer is held at a time.
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangeListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new ScaleVideoErrorListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new ScaleVideoBufferingListener(this));
            bufferPercentage = 0;
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once without blocking the UI thread; until isPrepared is
            // set, isInPlaybackState stays false.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            Log.w(logTag, "Unable to open content: " + uri, e);
            if (onErrorListener != null) {
                // The error listener gets MEDIA_ERROR_UNKNOWN with extra 0 and may receive the
                // half set-up player.
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            // reset returns the player to idle before release. isPrepared is cleared even when
            // there is no player, so afterwards the view never reports a playable state.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPrepared = false;
    }

    boolean isInPlaybackState() {
        return mediaPlayer != null && isPrepared;
    }

    int getCurrentPosition() {
        // Returns 0 before preparation or after release instead of querying the player.
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void startVideo() {
        // An unprepared player can't be started, so the request is remembered in startWhenPrepared
        // instead.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            startWhenPrepared = false;
        } else {
            startWhenPrepared = true;
        }
    }

    public boolean isVideoPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public void stopVideo() {
        // The player is freed entirely, so playing again needs a new openVideo and not just
        // startVideo.
        release();
        startWhenPrepared = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // keeps the video's aspect ratio inside the space given
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // getDefaultSize gives the offered space under EXACTLY or AT_MOST, and the video size only
        // under UNSPECIFIED. For example, a 1920x1080 video offered 1000x1000 gives 1920*1000 >
        // 1000*1080, so height becomes 1000*1080/1920 = 562 and the view measures 1000x562.
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        // The final measured size is also kept in requestedWidth and requestedHeight.
        requestedWidth = width;
        requestedHeight = height;
        setMeasuredDimension(width, height);
    }
}
