/*
 * Keeps the ScaleVideoView's stored video size in step with the player, reading it from the player
 * rather than from the width and height arguments, and then notifies sizeChangeCallback. The
 * surface is fixed to the new size only when both dimensions are non-zero.
 */
package com.brivonex.marriage.platform.widget;

import android.media.MediaPlayer;

class VideoSizeChangeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final ScaleVideoView videoView;

    VideoSizeChangeListener(ScaleVideoView scaleVideoView) {
        this.videoView = scaleVideoView;
    }

    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
        this.videoView.videoWidth = mediaPlayer.getVideoWidth();
        this.videoView.videoHeight = mediaPlayer.getVideoHeight();
        if (this.videoView.sizeChangeCallback != null) {
            this.videoView.sizeChangeCallback.onSizeChanged();
        }
        if (this.videoView.videoWidth != 0 && this.videoView.videoHeight != 0) {
            this.videoView.getHolder().setFixedSize(this.videoView.videoWidth, this.videoView.videoHeight);
        }
    }
}
