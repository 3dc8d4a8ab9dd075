/*
 * Opens the present screen named by a string resource, passing userId, userImg and userName. It
 * logs one event for your own profile and a different one for another user's.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.R;

class GiftClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    GiftClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isMe) {
            activity.event("profile_me_gift");
        } else {
            activity.event("profile_gift");
        }

        // The target class is resolved by name within this package, so the resource must hold a
        // fully qualified class name.
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), activity.getString(R.string.class_present_user_activity));
        intent.putExtra("user_id", activity.userId);
        intent.putExtra("user_img", activity.userImg);
        intent.putExtra("user_name", activity.userName);
        activity.startActivity(intent);
    }
}
