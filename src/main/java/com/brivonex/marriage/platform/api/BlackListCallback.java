/*
 * Turns the reply to UserApi.fetchBlackList into calls on a PagedSuccessCallback. An accepted
 * BlackListJson yields its list and its pager as two arguments, a rejected one yields error code
 * 1, and a failed request prints its stack trace and yields code 2.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.PagedSuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.json.BlackListJson;

/*package*/ class BlackListCallback implements c_2 {

    /*package*/ final UserApi owner;
    /*package*/ final PagedSuccessCallback callback;

    /*package*/ BlackListCallback(UserApi owner, PagedSuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleBlackListResponse(BlackListJson json) {
        if (UrlBuilder.isResponseOk(json)) {
            this.callback.onSuccess(UrlBuilder.getListData(json), UrlBuilder.getPager2(json));
        } else {
            this.callback.onError(1, json.getMessage());
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        // The cast holds because fetchBlackList builds its JsonRequest with BlackListJson.class.
        this.handleBlackListResponse((BlackListJson) response);
    }

    @Override
    public void onRequestFailure(e error) {
        error.printStackTrace();
        this.callback.onError(2, error.getMessage());
    }
}
