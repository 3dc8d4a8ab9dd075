/*
 * Forwards a tap on the add-photo view to the profile activity's initAddPhoto and keeps no state
 * of its own.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    AddPhotoClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initAddPhoto();
    }
}
