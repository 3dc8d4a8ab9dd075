/*
 * Handles the block action: it logs an event, calls addToBlackList on the activity, then dismisses
 * bottomp.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class BlockClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    BlockClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_block");
        activity.addToBlackList();
        activity.bottomp.dismiss();
    }
}
