/*
 * Toggles playback on its own thread. It pauses the shared AudioPlayer if it is playing; otherwise
 * it plays the activity's audioUrl with a completion listener that resets the controls.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.media.AudioPlayer;

class AudioPlayThread extends Thread {

    final AudioPlayRunnable parent;

    AudioPlayThread(AudioPlayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.pause();
        } else {
            AudioPlayer.play(parent.activity.audioUrl, new AudioCompletionListener(this));
        }
    }
}
