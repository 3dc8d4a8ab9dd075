/*
 * Chains a batch upload of album images one at a time. Each result for image index is passed to
 * the activity's uploadBatchResultCallBack when one is set. The next index then starts until the
 * last of selectedPaths. A failure reports and moves on rather than stopping the batch. With three
 * paths, results for 0 and 1 start 1 and 2, and the result for 2 ends the chain.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.store.IndexedImageListener;

class UploadBatchImageListener implements IndexedImageListener {
    final ProfileActivity activity;

    UploadBatchImageListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageUpdateFaulure(int index, String batch) {
        z.b("onImageUpdateFaulure:" + index);
        if(this.activity.uploadBatchResultCallBack != null) {
            this.activity.uploadBatchResultCallBack.onOneFailure(index);
        }

        // Stops after the last path, so index never runs past selectedPaths.
        if(index < this.activity.selectedPaths.size() - 1) {
            this.activity.uploadBatchImageToAlbum(index + 1, batch);
        }

    }

    /**
     * A finished update both counts as success and advances to the next image.
     */
    @Override
    public void onImageUpdateSuccess(int index, String batch) {
        z.b("onImageUpdateSuccess:" + index);
        if(this.activity.uploadBatchResultCallBack != null) {
            this.activity.uploadBatchResultCallBack.onOneSuccess(index);
        }

        if(index < this.activity.selectedPaths.size() - 1) {
            this.activity.uploadBatchImageToAlbum(index + 1, batch);
        }

    }

    /**
     * An upload failure is treated like an update failure: it reports and continues.
     */
    @Override
    public void onImageUploadFailure(int index, String batch, String message) {
        z.b("onImageUploadFailure:" + index + ", message:" + message);
        if(this.activity.uploadBatchResultCallBack != null) {
            this.activity.uploadBatchResultCallBack.onOneFailure(index);
        }

        if(index < this.activity.selectedPaths.size() - 1) {
            this.activity.uploadBatchImageToAlbum(index + 1, batch);
        }

    }

    /**
     * Only logs. The batch advances from the update and failure callbacks, not from here.
     */
    @Override
    public void onImageUploadSuccess(int index) {
        z.b("onImageUploadSuccess:" + index);
    }
}
