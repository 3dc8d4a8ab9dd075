/*
 * Forwards a click to the profile activity's initHeaderMoreList and keeps no state of its own.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class MoreClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    MoreClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initHeaderMoreList();
    }
}
