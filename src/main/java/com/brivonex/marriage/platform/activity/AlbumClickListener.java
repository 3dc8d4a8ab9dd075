package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivonex.marriage.platform.common.AppStore;

class AlbumClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    AlbumClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到相册页
        Intent intent = new Intent(activity, MeAlbumActivity.class);
        // Your own profile passes the stored user id and the "me" source. Another user's album
        // opens in OtherAlbumActivity with the loaded user object, the id, and the name as title.
        if (activity.isMe) {
            activity.event("profile_me_photo");
            intent.putExtra("user_id", AppStore.getUserId());
            intent.putExtra("album_from", "me");
            activity.startActivity(intent);
        } else {
            intent.setClass(activity, OtherAlbumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", activity.profileUser);
            intent.putExtra("user_id", activity.userId);
            intent.putExtra("title", activity.userName);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
