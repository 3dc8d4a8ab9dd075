package com.brivonex.marriage.platform.api;

import com.brivonex.marriage.platform.api.callback.SuccessCallback;

/**
 * Hands the outcome of a SuccessCallback request on to an AvaCallBack; it is made just before the
 * request, so it calls onStart then. The server never asks for a new log-in, so needLogin is
 * always false.
 */
class AvaSuccessCallback<T> implements SuccessCallback<T> {

    final AvaCallBack callback;

    AvaSuccessCallback(AvaCallBack callback) {
        this.callback = callback;
        callback.onStart();
    }

    @Override
    public void onSuccess(T result) {
        callback.onSuccess();
        callback.onFinish();
    }

    @Override
    public void onError(int code, String message) {
        callback.onFail(message, false, code == 3);
        callback.onFinish();
    }
}
