/*
 * Starts registration on submit taps, but only when a network connection is reported.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.jayfeng.lesscode.core.a.a_2;

class RegisterSubmitClickListener extends a_2 {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void throttleClick(View v) {
        // When there is no network, nothing further happens here beyond isNetworkConnected's own
        // handling.
        if (activity.isNetworkConnected()) {
            activity.regist();
        }
    }
}
