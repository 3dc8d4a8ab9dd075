package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.PagedSuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.json.UserListJson;

/*package*/ class UserListCallback2 implements c_2 {

    /*package*/ final UserApi owner;
    /*package*/ final PagedSuccessCallback callback;

    /*package*/ UserListCallback2(UserApi owner, PagedSuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Used by fetchRankList. The list and the pager are delivered as two separate arguments, and a
     * rejected response becomes code 1.
     */
    public void handleUserListResponse(UserListJson json) {
        if (UrlBuilder.isResponseOk(json)) {
            this.callback.onSuccess(UrlBuilder.getListData(json), UrlBuilder.getPager2(json));
        } else {
            this.callback.onError(1, json.getMessage());
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        this.handleUserListResponse((UserListJson) response);
    }

    @Override
    public void onRequestFailure(e error) {
        // Transport failure becomes code 2, so callers can distinguish it from a server rejection.
        error.printStackTrace();
        this.callback.onError(2, error.getMessage());
    }
}
