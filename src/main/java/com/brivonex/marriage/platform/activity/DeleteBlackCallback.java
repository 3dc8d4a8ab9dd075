/*
 * Handles the result of a remove-from-blacklist request from ProfileActivity, the same way as the
 * add callback but with the flag reversed. A failure shows a delete-failure toast; a success
 * passes a text to aj.a, clears isBlack and hands a BlackUserEvent to c_2.a().c.
 */
package com.brivonex.marriage.platform.activity;

import b.a.a.c_2;

import com.jayfeng.lesscode.core.aj;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.event.BlackUserEvent;
import com.brivonex.marriage.platform.webservices.json.StringJson;

class DeleteBlackCallback implements SuccessCallback<StringJson> {
    final ProfileActivity activity;

    DeleteBlackCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        this.activity.toast(this.activity.getString(R.string.toast_delete_failure_text));
    }

    @Override
    public void onSuccess(StringJson json) {
        aj.a(this.activity, this.activity.getStringByIds(R.string.toast_already_delete_black_text));
        // The flag is cleared first, so the event built next carries false for this userId.
        this.activity.isBlack = false;
        c_2.a().c(new BlackUserEvent(this.activity.isBlack, this.activity.userId));
    }
}
