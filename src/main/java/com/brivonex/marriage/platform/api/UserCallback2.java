/*
 * Relays the reply to UserApi.fetchUserDetail, and so also to fetchUserInfo. When
 * UrlBuilder.checkResponse(json, false, true) accepts the UserJson, only its User result reaches
 * the SuccessCallback. A rejected reply becomes error code 1, and a failed request prints its
 * stack trace and becomes code 2.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.json.UserJson;

/*package*/ class UserCallback2 implements c_2 {

    /*package*/ final UserApi owner;
    /*package*/ final SuccessCallback callback;

    /*package*/ UserCallback2(UserApi owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleUserResponse(UserJson json) {
        if (UrlBuilder.checkResponse(json, false, true)) {
            this.callback.onSuccess(json.getResult());
        } else {
            this.callback.onError(1, json.getMessage());
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        // The cast relies on fetchUserDetail building its request with UserJson.class.
        this.handleUserResponse((UserJson) response);
    }

    @Override
    public void onRequestFailure(e error) {
        error.printStackTrace();
        this.callback.onError(2, error.getMessage());
    }
}
