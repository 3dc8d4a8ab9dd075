package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.aj;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.store.ItemResultListener;

/**
 * Per-image progress for a batch upload; index is zero-based.
 */
class ProfileActivity$42 implements ItemResultListener {
    final ProfileActivity this$0;

    ProfileActivity$42(ProfileActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onOneFailure(int index) {
        // The message shows index + 1, so the first image reads as 1.
        aj.a(this.this$0, String.format(this.this$0.getString(R.string.dialog_upload_image_failure_text), new Object[]{Integer.valueOf(index + 1)}));
        // Only the last image closes the dialog and reloads the profile after a failure.
        if(index == this.this$0.selectedPaths.size() - 1) {
            if(this.this$0.loadingDialog != null && this.this$0.loadingDialog.isShowing()) {
                this.this$0.loadingDialog.dismiss();
            }

            this.this$0.initUserInfo();
        }

    }

    @Override
    public void onOneSuccess(int index) {
        // Progress text, e.g. index 1 of 3 paths shows "2/3".
        this.this$0.loadingDialog.setLoadingText(String.format(this.this$0.getString(R.string.dialog_already_upload_text), new Object[]{index + 1 + "/" + this.this$0.selectedPaths.size()}));
        // The profile reloads after every successful image.
        this.this$0.initUserInfo();
        if(index == this.this$0.selectedPaths.size() - 1 && this.this$0.loadingDialog != null && this.this$0.loadingDialog.isShowing()) {
            this.this$0.loadingDialog.dismiss();
        }

    }
}
