/*
 * Handles the end of playback by posting an AudioCompletionRunnable to the activity's UI thread,
 * which it reaches through the play thread's parent chain.
 */
package com.brivonex.marriage.platform.activity;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayThread thread;

    AudioCompletionListener(AudioPlayThread thread) {
        this.thread = thread;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        thread.parent.activity.runOnUiThread(new AudioCompletionRunnable(this));
    }
}
