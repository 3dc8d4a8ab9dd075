/*
 * Stops the shared AudioPlayer and puts the controls back to idle, with only the play view
 * visible. It touches views, so it must run on the UI thread.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.media.AudioPlayer;

class AudioStopRunnable implements Runnable {

    final ProfileActivity activity;

    AudioStopRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AudioPlayer.stop();
        activity.audioLoadingView.setVisibility(View.GONE);
        activity.audioPlayView.setVisibility(View.VISIBLE);
        activity.audioPauseView.setVisibility(View.GONE);
    }

}
