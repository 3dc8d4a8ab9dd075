/*
 * Opens an input dialog to edit your own getWechat value. The dialog uses mode 1, is prefilled
 * with the current value and is capped at 20 characters. Its confirm button goes to a
 * WechatEditConfirmListener that checks and saves the entry.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.widget.CommonDialog;

class WechatEditClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    WechatEditClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_me_wechat");
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMode(1);
        dialog.setTitle("微信号");
        dialog.setInput(activity.profileUser.getWechat());
        dialog.setInputMaxLength(20);
        dialog.setConfirmListener(new WechatEditConfirmListener(this, dialog));
        dialog.show();
    }
}
