/*
 * Relays the reply to UserApi.fetchUserPage to a PagedSuccessCallback and delivers the list and
 * the pager as two arguments. Acceptance is decided by UrlBuilder.checkResponse(json, false,
 * true), not by the isResponseOk check that UserListCallback2 uses. A rejected reply becomes error
 * code 1, and a failed request prints its stack trace and becomes code 2.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.PagedSuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.json.UserListJson;

/*package*/ class StrictUserListCallback implements c_2 {

    /*package*/ final UserApi owner;
    /*package*/ final PagedSuccessCallback callback;

    /*package*/ StrictUserListCallback(UserApi owner, PagedSuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleStrictUserListResponse(UserListJson json) {
        if (UrlBuilder.checkResponse(json, false, true)) {
            this.callback.onSuccess(UrlBuilder.getListData(json), UrlBuilder.getPager2(json));
        } else {
            this.callback.onError(1, json.getMessage());
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        // The cast relies on fetchUserPage requesting UserListJson.
        this.handleStrictUserListResponse((UserListJson) response);
    }

    @Override
    public void onRequestFailure(e error) {
        error.printStackTrace();
        this.callback.onError(2, error.getMessage());
    }
}
