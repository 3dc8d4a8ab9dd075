/*
 * On click, starts MultiImageSelectorActivity for a result, with the camera option on and 9 as
 * max_select_count, then dismisses addPhotomp.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class UploadPhotoClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    UploadPhotoClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 9);
        intent.putExtra("select_count_mode", 1);
        // The activity's onActivityResult must check for request code 8333 to receive the chosen
        // images.
        this.activity.startActivityForResult(intent, 8333);
        this.activity.addPhotomp.dismiss();
    }
}
