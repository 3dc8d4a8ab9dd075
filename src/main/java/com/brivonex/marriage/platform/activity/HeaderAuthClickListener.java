/*
 * Opens header-photo certification only on your own profile and only while getImg_pass() returns
 * "0". Any other value, null included, or another user's profile makes the tap do nothing.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

class HeaderAuthClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    HeaderAuthClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isMe && "0".equals(activity.profileUser.getImg_pass())) {
            activity.event("profile_me_authentication");
            activity.startActivity(new Intent(activity, CertificationHeaderPhotoActivity.class));
        }
    }
}
