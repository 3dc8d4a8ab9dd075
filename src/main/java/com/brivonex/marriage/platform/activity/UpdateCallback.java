/*
 * Ends a profile update request, and both outcomes close the loading dialog first. On failure it
 * then shows the update-failure toast. On success it passes a new UpdateUserEvent to c_2.a().c and
 * calls finishTask with "4".
 */
package com.brivonex.marriage.platform.activity;

import b.a.a.c_2;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.model.OString;

class UpdateCallback implements SuccessCallback<OString> {

    final ProfileActivity activity;

    UpdateCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String message) {
        activity.cancelLoadingDialog();
        activity.toast(activity.getString(R.string.toast_update_failure_text));
    }

    @Override
    public void onSuccess(OString oString) {
        activity.cancelLoadingDialog();
        c_2.a().c(new UpdateUserEvent());
        activity.finishTask("4");
    }
}
