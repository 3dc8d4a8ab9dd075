/*
 * Callback contract for reporting a failed request with a numeric code and message.
 */
package com.brivonex.marriage.platform.api.callback;

/**
 * 网络请求回调
 *
 */
public interface ErrorCallback {

    void onError(int code, String message);
}
