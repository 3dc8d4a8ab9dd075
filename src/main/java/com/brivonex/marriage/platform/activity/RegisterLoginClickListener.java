/*
 * Logs an analytics event and opens the login screen, whose class name is read from a string
 * resource.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.R;

class RegisterLoginClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterLoginClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("regist_login");
        Intent intent = new Intent();
        String clazz = activity.getString(R.string.class_login_activity);
        intent.setClassName(activity.getPackageName(), clazz);
        activity.startActivity(intent);
    }
}
