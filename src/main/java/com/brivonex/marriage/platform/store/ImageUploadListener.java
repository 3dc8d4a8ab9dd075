/*
 * Callbacks for each stage of one image upload: token, file transfer, then server update.
 */
package com.brivonex.marriage.platform.store;

public interface ImageUploadListener {
    void onTokenSuccess();

    void onTokenFailure();

    void onImageUploadSuccess();

    void onImageUploadFailure();

    void onImageUpdateSuccess();

    void onImageUpdateFaulure(final String message);
}
