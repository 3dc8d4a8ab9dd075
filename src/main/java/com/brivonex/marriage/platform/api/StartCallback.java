/*
 * Handles the start-entry list. On an OK response it saves the first Start entry through LitePal
 * when its image differs from the last stored entry's image. It then passes the whole list to
 * onSuccess, even when that list is empty or null. A rejected response reports onError code 1 and
 * a request failure code 2.
 */
package com.brivonex.marriage.platform.api;

import android.text.TextUtils;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.Start;
import com.brivonex.marriage.platform.webservices.json.StartJson;

import java.util.List;

import org.litepal.crud.DataSupport;

class StartCallback implements c_2 {

    final RemoteDataService owner;
    final SuccessCallback callback;

    StartCallback(RemoteDataService owner, SuccessCallback callback) {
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
        StartJson startJson = (StartJson) data;
        this.handleResponse(startJson);
    }

    public void handleResponse(final StartJson startJson) {
        if (UrlBuilder.isResponseOk(startJson)) {
            List<Start> list = UrlBuilder.getListData(startJson);
            // Only the first element is considered for saving; the rest are only passed on.
            if (list != null && list.size() > 0) {
                Start start = list.get(0);
                if (start != null) {
                    // only store the start entry when its image differs from the last stored one
                    Start latestStart = DataSupport.findLast(Start.class);
                    // Also saves when nothing is stored yet or the stored image is empty. Example:
                    // stored "a" and new "b" saves, while new "a" does not; a null new image
                    // against stored "a" also saves.
                    if (latestStart == null || TextUtils.isEmpty(latestStart.getImg()) || !latestStart.getImg().equals(start.getImg())) {
                        start.save();
                    }
                }
            }

            this.callback.onSuccess(list);
        } else {
            this.callback.onError(1, startJson.getMessage());
        }
    }
}
