/*
 * Handles a string response for BurnPaymentService and separates server code 202 from other
 * rejections. An accepted response passes its result to onSuccess. Code 202 reports onError code
 * 3, other rejections code 1 and request failures code 2, so callers can react to each case
 * separately.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.json.StringJson;

class StringCodeCallback implements c_2 {

    final BurnPaymentService owner;
    final SuccessCallback callback;

    StringCodeCallback(BurnPaymentService owner, SuccessCallback callback) {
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
        if (UrlBuilder.checkResponse(stringJson, false, true)) {
            this.callback.onSuccess(UrlBuilder.getResult(stringJson));
        } else if (stringJson.getCode() == 202) {
            this.callback.onError(3, stringJson.getMessage());
        } else {
            this.callback.onError(1, stringJson.getMessage());
        }
    }
}
