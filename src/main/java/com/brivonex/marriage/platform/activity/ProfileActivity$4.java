package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Opens the image picker for up to 9 photos, with the camera offered.
 */
class ProfileActivity$4 implements View.OnClickListener {
    final ProfileActivity this$0;

    ProfileActivity$4(ProfileActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.this$0, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 9);
        intent.putExtra("select_count_mode", 1);
        // The chosen images come back in onActivityResult under request code 8333.
        this.this$0.startActivityForResult(intent, 8333);
        // The add-photo popup closes once the picker starts.
        this.this$0.addPhotomp.dismiss();
    }
}
