package com.brivonex.marriage.platform.audio;

/**
 * Result of an AudioCache download, called from the download thread. getId is handed back as
 * reqId so a caller can tell its requests apart.
 */
public interface ICallback {
    void onSuccess(String fullPath, String url, int reqId);

    void onError(String url);

    int getId();
}
