/*
 * Processes a registration response. When the server accepts it and returns a user, a non-empty
 * password updates the stored login id and password in AppStore, calling af.a with the old pair
 * and then the new one. The user id is saved as an Account row if none exists yet, and the
 * callback then gets the result. A missing user is reported as error code 2 and a rejected
 * response as code 1.
 */
package com.brivonex.marriage.platform.api;

import android.text.TextUtils;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.jayfeng.lesscode.core.af;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.PlatformApplication;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.Account;
import com.brivonex.marriage.platform.model.Register;
import com.brivonex.marriage.platform.webservices.json.RegisterJson;

import java.util.List;

import org.litepal.crud.DataSupport;

class RegisterCallback implements c_2 {

    final UserApi owner;
    final SuccessCallback callback;

    RegisterCallback(UserApi owner, SuccessCallback callback) {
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
        RegisterJson registerJson = (RegisterJson) data;
        this.handleResponse(registerJson);
    }

    public void handleResponse(final RegisterJson registerJson) {
        if (UrlBuilder.checkResponse(registerJson, true, true)) {
            Register register = UrlBuilder.getResult(registerJson);
            if (register != null && register.getUser() != null) {
                // With an empty password, the stored login id and password stay unchanged, but the
                // Account row is still checked and saved.
                if (!TextUtils.isEmpty(register.getUser().getUser_pwd())) {
                    af.a(PlatformApplication.instance, AppStore.getLoginId(), (Object) AppStore.getLoginPassword());
                    AppStore.setLoginId(register.getUser().getId());
                    AppStore.setLoginPassword(register.getUser().getUser_pwd());
                    af.a(PlatformApplication.instance, AppStore.getLoginId(), (Object) AppStore.getLoginPassword());
                }

                Account account = new Account();
                // Selects only ids, because only whether a matching Account row exists matters.
                List<Account> accounts = DataSupport.select("id").where("account = ?", register.getUser().getId()).find(Account.class);
                // Prevents a second Account row for the same user id.
                if (accounts == null || accounts.size() == 0) {
                    account.setAccount(register.getUser().getId().toString());
                    account.save();
                }

                // Calls getResult again rather than passing register itself.
                this.callback.onSuccess(UrlBuilder.getResult(registerJson));
            } else {
                // The message says registration succeeded but the user is empty, so it is handled
                // as a failure; the same text is also passed to z.a.
                this.callback.onError(2, "注册成功，但是用户为空，按注册失败处理");
                z.a("注册成功，但是用户为空，按注册失败处理");
            }
        } else {
            this.callback.onError(1, registerJson.getMessage());
        }
    }
}
