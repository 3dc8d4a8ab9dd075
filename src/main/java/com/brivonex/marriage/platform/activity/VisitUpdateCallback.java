/*
 * Handles the response of a visit-update request without changing any state in ProfileActivity. A
 * failure prints the stack trace, and only a 200 code passes a fixed message to z.a.
 */
package com.brivonex.marriage.platform.activity;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.webservices.json.StringJson;

class VisitUpdateCallback implements c_2<StringJson> {
    final ProfileActivity activity;

    VisitUpdateCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(e exception) {
        exception.printStackTrace();
    }

    @Override
    public void onRequestSuccess(StringJson json) {
        if(json.getCode() == 200) {
            z.a("update visit success");
        }

    }
}
