package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the gallery for the large photo, always at position 0.
 */
class ProfileActivity$8 implements View.OnClickListener {
    final ProfileActivity this$0;

    ProfileActivity$8(ProfileActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        this.this$0.event("profile_large_photo");
        Intent intent = new Intent(this.this$0, MeAlbumGalleryActivity.class);
        // Unlike the album item handler, no id list is passed.
        intent.putStringArrayListExtra("album_list", this.this$0.albumUrlList);
        intent.putExtra("album_list_pos", 0);
        intent.putExtra("user_id", this.this$0.profileUser.getId());
        intent.putExtra("user_name", this.this$0.profileUser.getUser_name());
        Bundle bundle = new Bundle();
        // The whole profile user is also passed, serialized.
        bundle.putSerializable("user", this.this$0.profileUser);
        intent.putExtras(bundle);
        this.this$0.startActivity(intent);
    }
}
