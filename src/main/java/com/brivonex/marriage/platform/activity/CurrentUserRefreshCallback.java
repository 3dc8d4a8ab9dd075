/*
 * Handles the result of a request for the current User: on success the returned user replaces the
 * one kept by AppStore through setUser, and onError does nothing.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.model.User;

class CurrentUserRefreshCallback implements SuccessCallback<User> {
    final ProfileActivity activity;

    CurrentUserRefreshCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onSuccess(User user) {
        AppStore.setUser(user);
    }
}
