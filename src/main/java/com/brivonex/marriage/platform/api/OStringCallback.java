/*
 * Relays the reply to UserApi.submitSearchConditions. When UrlBuilder.isResponseOk accepts the
 * StringJson, only the value from UrlBuilder.getResult reaches the SuccessCallback. A rejected
 * reply becomes error code 1, and a failed request prints its stack trace and becomes code 2.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.json.StringJson;

/*package*/ class OStringCallback implements c_2 {

    /*package*/ final UserApi owner;
    /*package*/ final SuccessCallback callback;

    /*package*/ OStringCallback(UserApi owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleOStringResponse(StringJson json) {
        if (UrlBuilder.isResponseOk(json)) {
            // StatusCallback passes the whole StringJson, but this callback unwraps the result for
            // its SuccessCallback<OString> caller.
            this.callback.onSuccess(UrlBuilder.getResult(json));
        } else {
            this.callback.onError(1, json.getMessage());
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        this.handleOStringResponse((StringJson) response);
    }

    @Override
    public void onRequestFailure(e error) {
        error.printStackTrace();
        this.callback.onError(2, error.getMessage());
    }
}
