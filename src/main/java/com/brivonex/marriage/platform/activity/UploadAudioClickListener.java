/*
 * On click, starts the activity whose class name is held in the class_me_audio_activity string
 * resource, then dismisses addPhotomp.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.R;

class UploadAudioClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    UploadAudioClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // setClassName resolves the target by name at runtime, so the resource must hold a fully
        // qualified activity class of this app.
        intent.setClassName(this.activity.getPackageName(), this.activity.getString(R.string.class_me_audio_activity));
        this.activity.startActivity(intent);
        this.activity.addPhotomp.dismiss();
    }
}
