/*
 * Opens the avatar flow from the profile header. The me_avatar_upload event is logged on every
 * tap, then AppConfig.enableUpdates decides between MeImageActivity and the multi-image selector,
 * which is started for a result.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.common.AppConfig;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class AvatarClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    AvatarClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("me_avatar_upload");

        if (AppConfig.enableUpdates) {
            activity.event("profile_me_header");
            Intent intent = new Intent(activity, MeImageActivity.class);
            activity.startActivity(intent);
        } else {
            // The selector opens with the camera option, at most 9 images and select_count_mode 0.
            // Whatever handles its result must match request code 7856.
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", true);
            intent.putExtra("max_select_count", 9);
            intent.putExtra("select_count_mode", 0);
            activity.startActivityForResult(intent, 7856);
        }
    }
}
