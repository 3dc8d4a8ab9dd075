/*
 * Stage callbacks for images uploaded in a batch, each tagged with its index and, for most, its
 * file path.
 */
package com.brivonex.marriage.platform.store;

public interface IndexedImageListener {
    void onImageUploadSuccess(int index);

    void onImageUploadFailure(int index, String filePath, String error);

    void onImageUpdateSuccess(int index, String filePath);

    void onImageUpdateFaulure(int index, String filePath);
}
