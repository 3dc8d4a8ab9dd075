package com.brivonex.marriage.platform.audio;

/**
 * Told when a sound started by AudioPlayer.play has played to its end.
 */
public interface OnAudioPlayCompletionLister {
    void onCompletion();
}
