/*
 * Success callback receiving one typed result; failures arrive through the inherited error method.
 */
package com.brivonex.marriage.platform.api.callback;

public interface SuccessCallback<T> extends ErrorCallback {

    void onSuccess(T result);
}
