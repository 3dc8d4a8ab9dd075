/*
 * Success callback that receives the result together with its paging data, plus the inherited
 * error method.
 */
package com.brivonex.marriage.platform.api.callback;

import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;

public interface PagedSuccessCallback<T> extends ErrorCallback {

    void onSuccess(T result, PagerJson pager);
}
