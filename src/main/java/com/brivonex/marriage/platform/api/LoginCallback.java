/*
 * Processes a login response. On acceptance it stores the token and user id in AppStore and caches
 * the user. When the server returned a non-empty password, it updates the stored login id and
 * password and passes them to af.a, once more under prefKey. The Login result then goes to the
 * callback; a rejected response yields onError code 1 and a request failure code 2.
 */
package com.brivonex.marriage.platform.api;

import android.text.TextUtils;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.jayfeng.lesscode.core.af;
import com.brivonex.marriage.platform.PlatformApplication;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.Login;
import com.brivonex.marriage.platform.webservices.json.LoginJson;

class LoginCallback implements c_2 {

    final UserApi owner;
    final SuccessCallback<Login> callback;
    /**
     * Key passed together with the new password to the last af.a call on success.
     */
    final String prefKey;

    LoginCallback(UserApi owner, SuccessCallback<Login> callback, String prefKey) {
        this.owner = owner;
        this.callback = callback;
        this.prefKey = prefKey;
    }

    @Override
    public void onRequestFailure(e requestError) {
        requestError.printStackTrace();
        this.callback.onError(2, requestError.getMessage());
    }

    @Override
    public void onRequestSuccess(Object data) {
        LoginJson loginJson = (LoginJson) data;
        this.handleResponse(loginJson);
    }

    public void handleResponse(final LoginJson loginJson) {
        if (UrlBuilder.checkResponse(loginJson, true, true)) {
            Login login = UrlBuilder.getResult(loginJson);
            AppStore.setToken(login.getToken());
            AppStore.setUserId(login.getId());
            if (login != null && login.getUser() != null) {
                AppStore.setUser(login.getUser());

                // Skipped when the returned password is empty, leaving the previously stored login
                // id and password as they were.
                if (!TextUtils.isEmpty(login.getUser().getUser_pwd())) {
                    // Called with the old id and password before they are replaced, then again
                    // with the new pair.
                    af.a(PlatformApplication.instance, AppStore.getLoginId(), (Object) AppStore.getLoginPassword());
                    AppStore.setLoginId(login.getUser().getId());
                    AppStore.setLoginPassword(login.getUser().getUser_pwd());
                    af.a(PlatformApplication.instance, AppStore.getLoginId(), (Object) AppStore.getLoginPassword());

                    af.a(PlatformApplication.instance, prefKey, (Object) AppStore.getLoginPassword());
                }
            }

            this.callback.onSuccess(login);
        } else {
            this.callback.onError(1, loginJson.getMessage());
        }
    }
}
