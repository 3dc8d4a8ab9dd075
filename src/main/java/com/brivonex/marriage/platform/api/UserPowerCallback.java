/*
 * Stores the user's power settings from a UserPowerJson response in AppStore and then notifies the
 * callback, which may be null. An OK response is saved even when there is no callback. A rejected
 * response reports code 1 and a request failure code 2, but only when a callback exists.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.webservices.json.UserPowerJson;

class UserPowerCallback implements c_2 {

    final UserApi owner;
    final SuccessCallback callback;

    UserPowerCallback(UserApi owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(e requestError) {
        requestError.printStackTrace();
        // The callback may be null, so this request can be sent only to refresh the stored value
        // in AppStore.
        if (this.callback != null) {
            this.callback.onError(2, requestError.getMessage());
        }
    }

    @Override
    public void onRequestSuccess(Object data) {
        UserPowerJson powerJson = (UserPowerJson) data;
        this.handleResponse(powerJson);
    }

    public void handleResponse(final UserPowerJson powerJson) {
        if (UrlBuilder.isResponseOk(powerJson, false)) {
            UserPower power = UrlBuilder.getResult(powerJson);
            // Saved before the callback null check, so the stored power updates even when no
            // callback is attached.
            AppStore.setUserPower(power);
            if (this.callback != null) {
                this.callback.onSuccess(power);
            }
        } else {
            if (this.callback != null) {
                this.callback.onError(1, powerJson.getMessage());
            }
        }
    }
}
