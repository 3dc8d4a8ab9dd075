/*
 * On click, records the profile_me_photo event through the activity and then opens MeAlbumActivity
 * with album_from set to "me".
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.common.AppStore;

class OwnAlbumClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    OwnAlbumClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.event("profile_me_photo");
        Intent intent = new Intent(this.activity, MeAlbumActivity.class);
        // The id comes from AppStore, not from the profile's userId, so the album shown belongs to
        // the user id kept there.
        intent.putExtra("user_id", AppStore.getUserId());
        intent.putExtra("album_from", "me");
        this.activity.startActivity(intent);
    }
}
