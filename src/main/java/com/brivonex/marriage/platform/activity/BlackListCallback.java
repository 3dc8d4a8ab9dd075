/*
 * Checks a page of the blacklist for the profile being viewed and sets activity.isBlack when an
 * entry's black id equals activity.userId.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.api.callback.PagedSuccessCallback;
import com.brivonex.marriage.platform.model.Black;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;

import java.util.List;

class BlackListCallback implements PagedSuccessCallback<List<Black>> {

    final ProfileActivity activity;

    BlackListCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String message) {

    }

    @Override
    public void onSuccess(List<Black> blackList, PagerJson pagerJson) {
        // The loop stops at the first match and only ever sets the flag to true, so a user absent
        // from this page leaves isBlack as it was. Errors are ignored.
        for (int i = 0; i < blackList.size(); i++) {
            if (activity.userId.equals(blackList.get(i).getBlack_id())) {
                activity.isBlack = true;
                break;
            }
        }
    }
}
