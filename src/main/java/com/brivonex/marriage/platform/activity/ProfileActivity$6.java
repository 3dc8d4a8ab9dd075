package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens video capture, then closes the add-photo popup.
 */
class ProfileActivity$6 implements View.OnClickListener {
    final ProfileActivity this$0;

    ProfileActivity$6(ProfileActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.this$0, MeVideoCaptureActivity.class);
        this.this$0.startActivity(intent);
        this.this$0.addPhotomp.dismiss();
    }
}
