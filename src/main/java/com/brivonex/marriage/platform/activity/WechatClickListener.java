/*
 * Reveals the profile user's getWechat value only when AppStore.hasPrivilege(4) holds. Without it,
 * the open-VIP dialog is shown with its text resource and mode 1.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;

class WechatClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    WechatClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_wechat_click");
        if (!AppStore.hasPrivilege(4)) {
            activity.showOpenVipDialog(activity.getStringByIds(R.string.dialog_content_open_vip_weixin), 1);
        } else {
            // To reveal, the value is written into weixinNumHideView and weixinNumView is hidden.
            activity.weixinNumHideView.setText(activity.profileUser.getWechat());
            activity.weixinNumView.setVisibility(View.GONE);
        }
    }
}
