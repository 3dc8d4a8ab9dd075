/*
 * Handles the unblock action: it logs an event, calls deleteFromBlackList on the activity, then
 * dismisses bottomp, mirroring BlockClickListener.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class UnblockClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    UnblockClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_unblock");
        activity.deleteFromBlackList();
        activity.bottomp.dismiss();
    }
}
