/*
 * Turns the friend-condition response into a result for the caller's SuccessCallback. An OK
 * response passes UrlBuilder.getResult to onSuccess, anything else reports onError with code 1 and
 * the server message, and a request failure reports code 2.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.json.FriendConditionJson;

class FriendConditionCallback implements c_2 {

    final UserApi owner;
    final SuccessCallback callback;

    FriendConditionCallback(UserApi owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(e requestError) {
        // Prints the stack trace before forwarding, so failures also show up in the log.
        requestError.printStackTrace();
        this.callback.onError(2, requestError.getMessage());
    }

    @Override
    public void onRequestSuccess(Object data) {
        // The cast assumes the request was built for FriendConditionJson; any other type throws
        // ClassCastException here.
        FriendConditionJson friendConditionJson = (FriendConditionJson) data;
        this.handleResponse(friendConditionJson);
    }

    public void handleResponse(final FriendConditionJson friendConditionJson) {
        if (UrlBuilder.isResponseOk(friendConditionJson)) {
            this.callback.onSuccess(UrlBuilder.getResult(friendConditionJson));
        } else {
            this.callback.onError(1, friendConditionJson.getMessage());
        }
    }
}
