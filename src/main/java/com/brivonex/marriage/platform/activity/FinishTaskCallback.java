/*
 * Listener for a StringJson request made from the profile screen; neither a failure nor a success
 * changes any state or shows anything, so the outcome never reaches the user.
 */
package com.brivonex.marriage.platform.activity;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.webservices.json.StringJson;

/**
 * Handler for a request whose outcome is not acted on here.
 */
class FinishTaskCallback implements c_2<StringJson> {
    final ProfileActivity activity;

    FinishTaskCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(e exception) {
    }

    @Override
    public void onRequestSuccess(StringJson json) {
        if(json.getResult() != null) {
        }

    }
}
