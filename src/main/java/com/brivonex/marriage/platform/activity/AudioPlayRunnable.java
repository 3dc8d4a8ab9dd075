/*
 * Switches the controls to the pause state, then starts an AudioPlayThread so the player call runs
 * on its own thread. That thread toggles between pause and play.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class AudioPlayRunnable implements Runnable {

    final ProfileActivity activity;

    AudioPlayRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.audioLoadingView.setVisibility(View.GONE);
        activity.audioPlayView.setVisibility(View.GONE);
        activity.audioPauseView.setVisibility(View.VISIBLE);

        new AudioPlayThread(this).start();
    }
}
