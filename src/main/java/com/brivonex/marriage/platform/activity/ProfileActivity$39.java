package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.model.UserPower;

/**
 * Handler for the power request; both outcomes close the loading dialog.
 */
class ProfileActivity$39 implements SuccessCallback<UserPower> {
    final ProfileActivity this$0;

    ProfileActivity$39(ProfileActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onError(int code, String message) {
        this.this$0.cancelLoadingDialog();
        // Only failure shows a retry tip.
        this.this$0.toast(this.this$0.getStringByIds(R.string.toast_power_again_tip_text));
    }

    @Override
    public void onSuccess(UserPower power) {
        this.this$0.cancelLoadingDialog();
    }
}
