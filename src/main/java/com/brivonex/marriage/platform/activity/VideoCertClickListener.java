/*
 * Routes taps on the video certification mark. Another user's profile always goes to
 * goToProfileVideoActivity. Your own profile goes there only for status 1 or 2; any other status,
 * for example 0, opens MeVideoCaptureActivity instead.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

class VideoCertClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    VideoCertClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 别人：进入播放视频Activity
        // 自己：状态为1或2时进入播放视频Activity，否则进入认证视频Activity
        if (!activity.isMe) {
            activity.goToProfileVideoActivity();
        } else {
            if (activity.videoCertificationStatus != 1
                    && activity.videoCertificationStatus != 2) {
                Intent intent = new Intent(activity, MeVideoCaptureActivity.class);
                activity.startActivity(intent);
            } else {
                activity.goToProfileVideoActivity();
            }
        }

    }
}
