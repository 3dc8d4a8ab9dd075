/*
 * Relays the reply to UserApi.sendMessage and separates three error codes: 3 when the server code
 * is 202, 1 for any other rejection, and 2 when the request itself fails, after its stack trace is
 * printed. On acceptance the OString result is delivered with the server message attached.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.webservices.json.StringJson;

/*package*/ class StringResultCallback implements c_2 {

    /*package*/ final UserApi owner;
    /*package*/ final SuccessCallback callback;

    /*package*/ StringResultCallback(UserApi owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleStringResultResponse(StringJson json) {
        if (UrlBuilder.checkResponse(json, false, true)) {
            final OString result = json.getResult();
            // Copies the response message onto the result so the caller can read it. The result
            // must be non-null here, or this line throws NullPointerException before the callback
            // runs.
            result.setExt_additional_message(json.getMessage());
            this.callback.onSuccess(result);
        } else {
            if (json.getCode() == 202) {
                this.callback.onError(3, json.getMessage());
            } else {
                this.callback.onError(1, json.getMessage());
            }
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        this.handleStringResultResponse((StringJson) response);
    }

    @Override
    public void onRequestFailure(e error) {
        error.printStackTrace();
        this.callback.onError(2, error.getMessage());
    }
}
