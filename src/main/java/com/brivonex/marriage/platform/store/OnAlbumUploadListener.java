package com.brivonex.marriage.platform.store;

/**
 * Outcome of a single photo upload: onStart, then onSuccess or onFail. onUpdate gives the share
 * done, 0 to 1.
 */
public interface OnAlbumUploadListener {
    void onStart();

    void onUpdate(float percent);

    void onSuccess();

    void onFail(String error);
}
