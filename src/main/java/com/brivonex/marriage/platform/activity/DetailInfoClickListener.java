package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.R;

class DetailInfoClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    DetailInfoClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_me_detail_info");

        Intent intent = new Intent();
        // The same edit screen as the base info entry on your own profile, but with the
        // is_detail extra.
        intent.setClassName(activity.getPackageName(), activity.getString(R.string.class_me_edit_activity));
        intent.putExtra("is_detail", true);
        activity.startActivity(intent);
    }
}
