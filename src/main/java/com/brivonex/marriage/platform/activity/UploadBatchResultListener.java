/*
 * Shows per-image batch results to the user. A failure toasts the image's 1-based number. A
 * success shows "n/total" in the loading dialog and reloads the user info. When the last index is
 * reached, the dialog is dismissed.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.aj;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.store.ItemResultListener;

class UploadBatchResultListener implements ItemResultListener {
    final ProfileActivity activity;

    UploadBatchResultListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOneFailure(int index) {
        // index + 1 makes the first image read as 1 in the message.
        aj.a(this.activity, String.format(this.activity.getString(R.string.dialog_upload_image_failure_text), index + 1));
        // Only a failure on the last image dismisses the dialog and reloads. Earlier failures
        // leave both to later results.
        if(index == this.activity.selectedPaths.size() - 1) {
            if(this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }

            this.activity.initUserInfo();
        }

    }

    @Override
    public void onOneSuccess(int index) {
        // Index 1 of three paths shows "2/3".
        this.activity.loadingDialog.setLoadingText(String.format(this.activity.getString(R.string.dialog_already_upload_text), index + 1 + "/" + this.activity.selectedPaths.size()));
        // Reloads after every success so each newly uploaded photo shows up as it arrives.
        this.activity.initUserInfo();
        if(index == this.activity.selectedPaths.size() - 1 && this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

    }
}
