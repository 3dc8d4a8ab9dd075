/*
 * Click handler held by a ProfileActivity: it launches MeVideoCaptureActivity with no extras, then
 * dismisses addPhotomp on that same activity.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens video capture, then closes the add-photo popup.
 */
class UploadVideoClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    UploadVideoClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MeVideoCaptureActivity.class);
        // No result is requested, so the profile screen gets nothing back from capture.
        this.activity.startActivity(intent);
        this.activity.addPhotomp.dismiss();
    }
}
