package com.brivonex.marriage.platform.activity;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.webservices.json.StringJson;

/**
 * Handler for the visit update; it changes no UI either way.
 */
class ProfileActivity$34 implements c_2<StringJson> {
    final ProfileActivity this$0;

    ProfileActivity$34(ProfileActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onRequestFailure(e exception) {
        // Failure is only printed.
        exception.printStackTrace();
    }

    @Override
    public void onRequestSuccess(StringJson json) {
        // Only code 200 is logged as success.
        if(json.getCode() == 200) {
            z.a(new Object[]{"update visit success"});
        }

    }
}
