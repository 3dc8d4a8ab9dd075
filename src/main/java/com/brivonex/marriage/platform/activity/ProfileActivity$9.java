package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the gallery at the album item that was tapped.
 */
class ProfileActivity$9 implements View.OnClickListener {
    /**
     * Captured when the listener is created, so each item keeps its own position.
     */
    final int val$index;
    final ProfileActivity this$0;

    ProfileActivity$9(ProfileActivity activity, int index) {
        this.this$0 = activity;
        this.val$index = index;
    }

    @Override
    public void onClick(View view) {
        this.this$0.event("profile_album_click");
        Intent intent = new Intent(this.this$0, MeAlbumGalleryActivity.class);
        intent.putStringArrayListExtra("album_list", this.this$0.albumUrlList);
        // The id list is passed alongside the URLs and is read at the same positions.
        intent.putStringArrayListExtra("album_list_ids", this.this$0.albumListIds);
        intent.putExtra("album_list_pos", this.val$index);
        intent.putExtra("user_id", this.this$0.profileUser.getId());
        intent.putExtra("user_name", this.this$0.profileUser.getUser_name());
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", this.this$0.profileUser);
        intent.putExtras(bundle);
        this.this$0.startActivity(intent);
    }
}
