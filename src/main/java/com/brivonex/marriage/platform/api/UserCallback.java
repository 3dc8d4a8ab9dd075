/*
 * Hands the user from a UserJson response to the callback. An accepted response passes
 * userJson.getResult directly instead of going through UrlBuilder.getResult, and a rejected one
 * reports onError code 1. Request failures print the stack trace and report code 2.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.json.UserJson;

class UserCallback implements c_2 {

    final UserApi owner;
    final SuccessCallback callback;

    UserCallback(UserApi owner, SuccessCallback callback) {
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
        UserJson userJson = (UserJson) data;
        this.handleResponse(userJson);
    }

    public void handleResponse(final UserJson userJson) {
        // Uses the same checkResponse flags as DictCallback and StringCodeCallback.
        if (UrlBuilder.checkResponse(userJson, false, true)) {
            this.callback.onSuccess(userJson.getResult());
        } else {
            this.callback.onError(1, userJson.getMessage());
        }
    }
}
