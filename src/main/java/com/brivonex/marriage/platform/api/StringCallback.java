/*
 * Handles a string response for UserApi requests. An OK response with a non-null OString goes to
 * onSuccess, while a rejected response or a null result reports onError code 1 with the server
 * message. A request failure prints its stack trace and reports code 2.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.webservices.json.StringJson;

class StringCallback implements c_2 {

    final UserApi owner;
    final SuccessCallback callback;

    StringCallback(UserApi owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(e requestError) {
        requestError.printStackTrace();
        this.callback.onError(2, requestError.getMessage());
    }

    @Override
    public void onRequestSuccess(Object data) {
        StringJson stringJson = (StringJson) data;
        this.handleResponse(stringJson);
    }

    public void handleResponse(final StringJson stringJson) {
        if (UrlBuilder.isResponseOk(stringJson)) {
            OString oString = UrlBuilder.getResult(stringJson);
            // Unlike PersonalsStringCallback, a null result is reported as an error rather than
            // passed to onSuccess.
            if (oString != null) {
                this.callback.onSuccess(oString);
            } else {
                this.callback.onError(1, stringJson.getMessage());
            }
        } else {
            this.callback.onError(1, stringJson.getMessage());
        }
    }
}
