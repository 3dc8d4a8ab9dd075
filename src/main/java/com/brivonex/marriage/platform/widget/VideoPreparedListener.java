/*
 * Handles preparation of the ScaleVideoView's player: it marks the view prepared, forwards to
 * preparedListener, enables the controller and records the video size. Work queued on the view is
 * applied here and then cleared: a seek position in seekWhenPrepared and a start request in
 * startWhenPrepared.
 */
package com.brivonex.marriage.platform.widget;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final ScaleVideoView videoView;

    VideoPreparedListener(ScaleVideoView scaleVideoView) {
        this.videoView = scaleVideoView;
    }

    public void onPrepared(MediaPlayer mp) {
        this.videoView.isPrepared = true;
        if (this.videoView.preparedListener != null) {
            this.videoView.preparedListener.onPrepared(this.videoView.mediaPlayer);
        }
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.setEnabled(true);
        }
        this.videoView.videoWidth = mp.getVideoWidth();
        this.videoView.videoHeight = mp.getVideoHeight();
        // Size not known yet: apply the pending seek and start at once.
        if (this.videoView.videoWidth == 0 || this.videoView.videoHeight == 0) {
            if (this.videoView.seekWhenPrepared != 0) {
                this.videoView.mediaPlayer.seekTo(this.videoView.seekWhenPrepared);
                this.videoView.seekWhenPrepared = 0;
            }
            if (this.videoView.startWhenPrepared) {
                this.videoView.mediaPlayer.start();
                this.videoView.startWhenPrepared = false;
            }
        } else {
            // With a known size, the pending seek and start are applied only when requestedWidth
            // and requestedHeight already equal the video size. Otherwise both stay set and the
            // method returns.
            this.videoView.getHolder().setFixedSize(this.videoView.videoWidth, this.videoView.videoHeight);
            if (this.videoView.requestedWidth != this.videoView.videoWidth || this.videoView.requestedHeight != this.videoView.videoHeight) {
                return;
            }
            // Captured before seekWhenPrepared is zeroed, so the controller decision below still
            // knows a seek happened.
            boolean hadSeekWhenPrepared = this.videoView.seekWhenPrepared != 0;
            if (hadSeekWhenPrepared) {
                this.videoView.mediaPlayer.seekTo(this.videoView.seekWhenPrepared);
                this.videoView.seekWhenPrepared = 0;
            }
            if (this.videoView.startWhenPrepared) {
                this.videoView.mediaPlayer.start();
                this.videoView.startWhenPrepared = false;
                if (this.videoView.mediaController != null) {
                    this.videoView.mediaController.show();
                }
            } else if (!this.videoView.isInPlaybackState() && (hadSeekWhenPrepared || this.videoView.getCurrentPosition() > 0) && this.videoView.mediaController != null) {
                this.videoView.mediaController.show(0);
            }
        }
    }
}
