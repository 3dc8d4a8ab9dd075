package com.brivonex.marriage.platform.activity;

import b.a.a.c_2;

import com.jayfeng.lesscode.core.aj;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.event.BlackUserEvent;
import com.brivonex.marriage.platform.webservices.json.StringJson;

/**
 * Handler for adding the profile user to the black list.
 */
class ProfileActivity$35 implements SuccessCallback<StringJson> {
    final ProfileActivity this$0;

    ProfileActivity$35(ProfileActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onError(int code, String message) {
        this.this$0.toast(this.this$0.getString(R.string.toast_add_black_failure));
    }

    @Override
    public void onSuccess(StringJson json) {
        aj.a(this.this$0, this.this$0.getStringByIds(R.string.toast_already_add_black_text));
        // The flag is set before the event is built, so the event carries the new state (true)
        // with this user's id.
        this.this$0.isBlack = true;
        c_2.a().c(new BlackUserEvent(this.this$0.isBlack, this.this$0.userId));
    }
}
