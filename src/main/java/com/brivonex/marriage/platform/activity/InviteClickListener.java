/*
 * Sends a photo invite to the profile user. It logs the event, records the user in InviteChecker
 * and sends an image notice with the user's id, image and name. It then hides and disables the
 * invite view, which blocks a second send from this screen.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.store.InviteChecker;

class InviteClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    InviteClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_invite_photo");
        InviteChecker.markInvited(activity.userId);

        MessageSender.sendImageNotice(activity.userId, activity.userImg, activity.profileUser.getUser_name());
        activity.inviteImageView.setVisibility(View.GONE);
        activity.inviteImageView.setEnabled(false);
    }
}
