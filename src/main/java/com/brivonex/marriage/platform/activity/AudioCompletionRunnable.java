/*
 * Resets the audio controls after playback ends by hiding the loading and pause views and showing
 * the play view. This is the same end state that AudioStopRunnable leaves.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class AudioCompletionRunnable implements Runnable {

    final AudioCompletionListener listener;

    AudioCompletionRunnable(AudioCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.thread.parent.activity.audioLoadingView.setVisibility(View.GONE);
        listener.thread.parent.activity.audioPlayView.setVisibility(View.VISIBLE);
        listener.thread.parent.activity.audioPauseView.setVisibility(View.GONE);
    }

}
