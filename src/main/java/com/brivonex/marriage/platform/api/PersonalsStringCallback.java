/*
 * Parses the string response requested by PersonalsApi.loadUserString and forwards the OString
 * result to the callback. A rejected response maps to onError code 1 and a request failure to code
 * 2, each with its message.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.webservices.json.StringJson;

class PersonalsStringCallback implements c_2 {

    final PersonalsApi owner;
    final SuccessCallback callback;

    PersonalsStringCallback(PersonalsApi owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(e requestError) {
        this.callback.onError(2, requestError.getMessage());
    }

    @Override
    public void onRequestSuccess(Object data) {
        StringJson stringJson = (StringJson) data;
        this.handleResponse(stringJson);
    }

    /**
     * The result goes on without a null check, unlike StringCallback, which reports a null result
     * as an error.
     */
    public void handleResponse(final StringJson stringJson) {
        if (UrlBuilder.isResponseOk(stringJson)) {
            OString oString = UrlBuilder.getResult(stringJson);
            this.callback.onSuccess(oString);
        } else {
            this.callback.onError(1, stringJson.getMessage());
        }
    }
}
