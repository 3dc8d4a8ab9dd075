/*
 * Stores the favorite count from the server reply in activity.favoriteCount, and maps a null or
 * empty string to 0.
 */
package com.brivonex.marriage.platform.activity;

import android.text.TextUtils;

import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.webservices.json.FavoriteCountJson;

class FavoriteCountCallback implements SuccessCallback<FavoriteCountJson> {

    final ProfileActivity activity;

    FavoriteCountCallback(ProfileActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(int errorCode, String message) {

    }

    @Override
    public void onSuccess(FavoriteCountJson favoriteCountJson) {
        String count = favoriteCountJson.getResult().getFavorite();
        if (TextUtils.isEmpty(count)) {
            activity.favoriteCount = 0;
        } else {
            // Integer.parseInt throws NumberFormatException on a non-numeric value such as "12a".
            // A request error is ignored and leaves the count unchanged.
            activity.favoriteCount = Integer.parseInt(count);
        }
    }
}
