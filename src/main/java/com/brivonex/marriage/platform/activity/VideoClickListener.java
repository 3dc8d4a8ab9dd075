/*
 * Opens ProfileVideoActivity for the profile user with a bundle that holds the user object, the
 * full video path and the favorite flag.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivonex.marriage.platform.common.UrlBuilder;

class VideoClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    VideoClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProfileVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", activity.profileUser);
        // The path is UrlBuilder.soundHost joined to getVideo_url() by plain concatenation.
        // isFavourite is whatever FavoriteRequestCallback has set by the time of the tap.
        bundle.putString("path", UrlBuilder.soundHost + activity.profileUser.getVideo_url());
        bundle.putBoolean("user_favorite", activity.isFavourite);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
