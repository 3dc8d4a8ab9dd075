/*
 * Opens the photo gallery at the album photo that was tapped on a profile screen. It passes the
 * profile's album URLs and their ids, the tapped position, and the viewed user both as id and name
 * extras and as a whole serialized object.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AlbumItemClickListener implements View.OnClickListener {
    /**
     * Position in activity.albumUrlList that this listener's thumbnail shows; fixed when the
     * listener is made for that thumbnail.
     */
    final int index;
    final ProfileActivity activity;

    AlbumItemClickListener(ProfileActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        this.activity.event("profile_album_click");
        Intent intent = new Intent(this.activity, MeAlbumGalleryActivity.class);
        intent.putStringArrayListExtra("album_list", this.activity.albumUrlList);
        intent.putStringArrayListExtra("album_list_ids", this.activity.albumListIds);
        // The gallery starts at this entry. Tapping the third thumbnail gives index 2, so it opens
        // on albumUrlList[2].
        intent.putExtra("album_list_pos", this.index);
        intent.putExtra("user_id", this.activity.profileUser.getId());
        intent.putExtra("user_name", this.activity.profileUser.getUser_name());
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", this.activity.profileUser);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
