/*
 * Reports the audio download to the profile screen. onStart shows the loading view in place of
 * play and pause, and each progress value is posted to the UI thread as a ProgressUpdater. A
 * finished download calls playAudio, and an error calls pauseAudio.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.media.DownloadCallback;

class AudioDownloadListener implements DownloadCallback {

    final ProfileActivity activity;

    AudioDownloadListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloading(int progress) {
        activity.runOnUiThread(new ProgressUpdater(this, progress));
    }

    @Override
    public void onError(String message) {
        activity.pauseAudio();
    }

    @Override
    public void onFinished() {
        activity.playAudio();
    }

    @Override
    public void onStart() {
        activity.audioLoadingView.setVisibility(View.VISIBLE);
        activity.audioPlayView.setVisibility(View.GONE);
        activity.audioPauseView.setVisibility(View.GONE);
    }
}
