/*
 * Writes one download progress value into the loading view, so 42 shows as "42%".
 * AudioDownloadListener posts it to the UI thread.
 */
package com.brivonex.marriage.platform.activity;

class ProgressUpdater implements Runnable {

    final AudioDownloadListener parent;
    final int progress;

    ProgressUpdater(AudioDownloadListener parent, int progress) {
        this.parent = parent;
        this.progress = progress;
    }

    @Override
    public void run() {
        parent.activity.audioLoadingView.setText(progress + "%");
    }
}
