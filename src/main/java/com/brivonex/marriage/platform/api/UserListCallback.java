/*
 * Delivers a page of users to a PagedSuccessCallback. An OK response passes both the list from
 * UrlBuilder.getListData and the pager from UrlBuilder.getPager2 in one onSuccess call. A rejected
 * response reports code 1 and a request failure code 2.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.PagedSuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.json.UserListJson;

class UserListCallback implements c_2 {

    final UserApi owner;
    final PagedSuccessCallback callback;

    UserListCallback(UserApi owner, PagedSuccessCallback callback) {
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
        UserListJson userListJson = (UserListJson) data;
        this.handleResponse(userListJson);
    }

    public void handleResponse(final UserListJson userListJson) {
        if (UrlBuilder.isResponseOk(userListJson)) {
            // Both the list and the pager are read from the same response object.
            this.callback.onSuccess(UrlBuilder.getListData(userListJson), UrlBuilder.getPager2(userListJson));
        } else {
            this.callback.onError(1, userListJson.getMessage());
        }
    }
}
