/*
 * Relays the reply to UserApi.addBlackUser to a SuccessCallback. The caller gets the whole
 * StringJson when UrlBuilder.isResponseOk accepts it, error code 1 with the server message on
 * rejection, and error code 2 after the stack trace is printed when the request itself fails.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.json.StringJson;

/*package*/ class StatusCallback implements c_2 {

    /*package*/ final UserApi owner;
    /*package*/ final SuccessCallback callback;

    /*package*/ StatusCallback(UserApi owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleStatusResponse(StringJson json) {
        if (UrlBuilder.isResponseOk(json)) {
            this.callback.onSuccess(json);
        } else {
            this.callback.onError(1, json.getMessage());
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        // The cast relies on addBlackUser building its request with StringJson.class.
        this.handleStatusResponse((StringJson) response);
    }

    @Override
    public void onRequestFailure(e error) {
        error.printStackTrace();
        this.callback.onError(2, error.getMessage());
    }
}
