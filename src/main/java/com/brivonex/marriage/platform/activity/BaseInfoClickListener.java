/*
 * Handles taps on the base info row. Your own profile opens the edit screen, by the class name
 * stored in resources, with is_detail set. Another user's profile opens ProfileInfoTagActivity
 * with that user's id.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.R;

class BaseInfoClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    BaseInfoClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isMe) {
            activity.event("profile_me_base_info");

            Intent intent1 = new Intent();
            intent1.setClassName(activity.getPackageName(), activity.getString(R.string.class_me_edit_activity));
            intent1.putExtra("is_detail", true);
            activity.startActivity(intent1);
        } else {
            // The arrow's visibility acts as the gate, so a tap while the arrow is hidden does
            // nothing.
            if (activity.personArrowView.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(activity, ProfileInfoTagActivity.class);
                intent.putExtra("user_id", activity.profileUser.getId());
                activity.startActivity(intent);
            }
        }
    }
}
