package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.store.IndexedImageListener;

/**
 * Drives the batch upload one image at a time.
 */
class ProfileActivity$43 implements IndexedImageListener {
    final ProfileActivity this$0;

    ProfileActivity$43(ProfileActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onImageUpdateFaulure(int index, String batch) {
        z.b(new Object[]{"onImageUpdateFaulure:" + index});
        if(this.this$0.uploadBatchResultCallBack != null) {
            this.this$0.uploadBatchResultCallBack.onOneFailure(index);
        }

        // The next image starts only below the last index: with 3 paths, indexes 0 and 1 continue
        // and 2 ends the chain.
        if(index < this.this$0.selectedPaths.size() - 1) {
            this.this$0.uploadBatchImageToAlbum(index + 1, batch);
        }

    }

    @Override
    public void onImageUpdateSuccess(int index, String batch) {
        z.b(new Object[]{"onImageUpdateSuccess:" + index});
        if(this.this$0.uploadBatchResultCallBack != null) {
            this.this$0.uploadBatchResultCallBack.onOneSuccess(index);
        }

        if(index < this.this$0.selectedPaths.size() - 1) {
            this.this$0.uploadBatchImageToAlbum(index + 1, batch);
        }

    }

    /**
     * Upload failure advances the same way as update failure.
     */
    @Override
    public void onImageUploadFailure(int index, String batch, String message) {
        z.b(new Object[]{"onImageUploadFailure:" + index + ", message:" + message});
        if(this.this$0.uploadBatchResultCallBack != null) {
            this.this$0.uploadBatchResultCallBack.onOneFailure(index);
        }

        if(index < this.this$0.selectedPaths.size() - 1) {
            this.this$0.uploadBatchImageToAlbum(index + 1, batch);
        }

    }

    /**
     * Only logs; the chain advances from the update callbacks, not from here.
     */
    @Override
    public void onImageUploadSuccess(int index) {
        z.b(new Object[]{"onImageUploadSuccess:" + index});
    }
}
