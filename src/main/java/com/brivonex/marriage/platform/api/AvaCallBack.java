package com.brivonex.marriage.platform.api;

/**
 * Request callback without a result: onStart before the request, then onSuccess or onFail, and
 * onFinish after either. needOpenVip is set when the server asks for a payment (error code 3).
 */
public interface AvaCallBack {
    void onStart();

    void onSuccess();

    void onFail(String errorMsg, boolean needLogin, boolean needOpenVip);

    void onFinish();
}
