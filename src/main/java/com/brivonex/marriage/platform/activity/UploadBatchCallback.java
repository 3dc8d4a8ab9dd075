/*
 * Handles the response of a batch image upload for ProfileActivity. A 200 code passes 0 and the
 * result's success value to uploadBatchImageToAlbum. Any other code, and any request failure,
 * passes the upload-failure text to aj.a and dismisses the loading dialog if it is showing.
 */
package com.brivonex.marriage.platform.activity;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.jayfeng.lesscode.core.aj;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.webservices.json.StringJson;

class UploadBatchCallback implements c_2<StringJson> {
    final ProfileActivity activity;

    UploadBatchCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(e exception) {
        exception.printStackTrace();
        aj.a(this.activity, this.activity.getStringByIds(R.string.toast_upload_failure_try_later_text));
        // Both checks are needed because the dialog may never have been created or may already be
        // closed.
        if(this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

    }

    @Override
    public void onRequestSuccess(StringJson json) {
        if(json.getCode() == 200) {
            // The loading dialog is left as it is on this path.
            this.activity.uploadBatchImageToAlbum(0, json.getResult().getSuccess());
        } else {
            aj.a(this.activity, this.activity.getStringByIds(R.string.toast_upload_failure_try_later_text));
            if(this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
        }

    }
}
