package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.R;

/**
 * Opens the audio screen, found by a class name kept in a string resource.
 */
class ProfileActivity$5 implements View.OnClickListener {
    final ProfileActivity this$0;

    ProfileActivity$5(ProfileActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The class is looked up inside this app's own package.
        intent.setClassName(this.this$0.getPackageName(), this.this$0.getString(R.string.class_me_audio_activity));
        this.this$0.startActivity(intent);
        this.this$0.addPhotomp.dismiss();
    }
}
