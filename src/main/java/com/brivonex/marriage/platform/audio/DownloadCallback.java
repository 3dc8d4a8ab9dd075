package com.brivonex.marriage.platform.audio;

/**
 * Progress of an AudioCache download. onStart comes on the caller's thread; the others come from
 * the download thread.
 */
public interface DownloadCallback {
    void onStart();

    void onDownloading(int progress);

    void onFinished();

    void onError(String message);
}
