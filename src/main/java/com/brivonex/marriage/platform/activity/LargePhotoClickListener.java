/*
 * Opens the photo gallery from the profile's large photo. It always starts on the first album
 * photo and passes the album URLs and the viewed user, but no list of photo ids.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class LargePhotoClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    LargePhotoClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.event("profile_large_photo");
        Intent intent = new Intent(this.activity, MeAlbumGalleryActivity.class);
        intent.putStringArrayListExtra("album_list", this.activity.albumUrlList);
        // The large photo always maps to the first entry of albumUrlList.
        intent.putExtra("album_list_pos", 0);
        intent.putExtra("user_id", this.activity.profileUser.getId());
        intent.putExtra("user_name", this.activity.profileUser.getUser_name());
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", this.activity.profileUser);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
