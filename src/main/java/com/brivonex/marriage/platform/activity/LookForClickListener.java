/*
 * Logs the profile_me_lookfor event and opens MeEditFriendConditionActivity, passing no extras and
 * making no isMe check of its own.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

class LookForClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    LookForClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_me_lookfor");
        activity.startActivity(new Intent(activity,MeEditFriendConditionActivity.class));
    }
}
