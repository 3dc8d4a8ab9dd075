package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.common.AppStore;

/**
 * Opens the album of the signed-in user, not of the profile shown.
 */
class ProfileActivity$7 implements View.OnClickListener {
    final ProfileActivity this$0;

    ProfileActivity$7(ProfileActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        this.this$0.event("profile_me_photo");
        Intent intent = new Intent(this.this$0, MeAlbumActivity.class);
        intent.putExtra("user_id", AppStore.getUserId());
        // Marks the album as opened from the user's own profile.
        intent.putExtra("album_from", "me");
        this.this$0.startActivity(intent);
    }
}
