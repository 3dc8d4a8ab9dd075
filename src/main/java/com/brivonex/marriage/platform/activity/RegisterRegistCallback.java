/*
 * Handles the registration reply. On success, it stores the new user id, token and user, then
 * requests the questions for the chosen sex through RegisterQaCallback. On error, it logs a
 * failure event, shows an error toast with a fallback text and dismisses the dialog.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.api.RemoteDataService;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;

class RegisterRegistCallback implements SuccessCallback<com.brivonex.marriage.platform.model.Register> {
    final RegisterActivity activity;

    RegisterRegistCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.event("regist_age_result", "result", "failure");
        activity.errorToast(errorCode, errorMessage, "注册失败, 请稍候再试");
        activity.cancelLoadingDialog();
    }

    @Override
    public void onSuccess(final com.brivonex.marriage.platform.model.Register r) {
        AppStore.setUserId(String.valueOf(r.getId()));
        AppStore.setToken(r.getToken());
        AppStore.setUser(r.getUser());
        // The loading dialog stays open here; RegisterQaCallback closes it.
        RemoteDataService.getInstance().loadRegisterQa(activity.spiceManager,
                new RegisterQaCallback(this), activity.currentSex);
    }
}
