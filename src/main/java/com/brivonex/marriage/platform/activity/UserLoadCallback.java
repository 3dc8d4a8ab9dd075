/*
 * Fills the profile screen once the user loads. A null user shows a toast and closes the activity.
 * Otherwise the user is stored in profileUser and each section of the screen is redrawn.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.model.User;

class UserLoadCallback implements SuccessCallback<User> {

    final ProfileActivity activity;

    UserLoadCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String message) {
        // Load errors go to errorToast with their code and message, and the screen stays open.
        activity.errorToast(errorCode, message);
    }

    @Override
    public void onSuccess(User user) {
        if (user == null) {
            activity.toast("无法查看该用户，请稍候再试");
            activity.finish();
        } else {
            // The user is stored before any redraw, because the photo and present lists are then
            // read back through activity.profileUser.
            activity.profileUser = user;
            activity.reloadUser(activity.profileUser);

            activity.showDefaultView();
            activity.modifyOtherViews();
            activity.modifyWeiXinInfo(user);
            activity.modifyCertificationMarks(user);
            activity.modifyCertificationViews(user);
            activity.modifyPersonalData(user);
            activity.modifyFriendCondition(user);
            activity.modifyInviteImageView();
            activity.modifyAutoplayViews();
            activity.modifyLastLonginTime();
            activity.initUserPhoto(activity.profileUser.getImage_list());
            activity.initPresent(activity.profileUser.getPresent_list());

            activity.updateLocalMessageUserInfo();
        }
    }
}
