/*
 * Closes the loading dialog once a power refresh request returns, whether it succeeds or fails.
 * Only the error path also shows the toast_power_again_tip_text toast, and the UserPower result
 * isn't read here.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.model.UserPower;

class PowerRefreshCallback implements SuccessCallback<UserPower> {
    final ProfileActivity activity;

    PowerRefreshCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        this.activity.cancelLoadingDialog();
        this.activity.toast(this.activity.getStringByIds(R.string.toast_power_again_tip_text));
    }

    @Override
    public void onSuccess(UserPower power) {
        this.activity.cancelLoadingDialog();
    }
}
