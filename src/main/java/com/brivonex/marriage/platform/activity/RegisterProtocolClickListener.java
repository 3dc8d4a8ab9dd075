/*
 * Logs an analytics event and opens the user agreement URL in WebViewActivity.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.common.UrlBuilder;

class RegisterProtocolClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterProtocolClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("regist_protocol");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", UrlBuilder.getProtocolUrl());
        activity.startActivity(intent);
    }
}
