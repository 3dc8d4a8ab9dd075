/*
 * Handles the result of an add-to-blacklist request made from ProfileActivity. A failure shows a
 * toast; a success passes a text to aj.a, sets the activity's isBlack to true and hands a
 * BlackUserEvent to c_2.a().c.
 */
package com.brivonex.marriage.platform.activity;

import b.a.a.c_2;

import com.jayfeng.lesscode.core.aj;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.event.BlackUserEvent;
import com.brivonex.marriage.platform.webservices.json.StringJson;

class AddBlackCallback implements SuccessCallback<StringJson> {
    final ProfileActivity activity;

    AddBlackCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        this.activity.toast(this.activity.getString(R.string.toast_add_black_failure));
    }

    @Override
    public void onSuccess(StringJson json) {
        aj.a(this.activity, this.activity.getStringByIds(R.string.toast_already_add_black_text));
        // The flag is set before the event is built, so the event carries true along with userId.
        this.activity.isBlack = true;
        c_2.a().c(new BlackUserEvent(this.activity.isBlack, this.activity.userId));
    }
}
