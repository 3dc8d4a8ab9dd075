/*
 * On completion, hides the ScaleVideoView's controller if there is one and forwards the event to
 * its completionListener. It passes the view's mediaPlayer rather than the mp argument.
 */
package com.brivonex.marriage.platform.widget;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final ScaleVideoView videoView;

    VideoCompletionListener(ScaleVideoView scaleVideoView) {
        this.videoView = scaleVideoView;
    }

    public void onCompletion(MediaPlayer mp) {
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }
        if (this.videoView.completionListener != null) {
            this.videoView.completionListener.onCompletion(this.videoView.mediaPlayer);
        }
    }
}
