/*
 * Checks the edited value before saving. A value over 20 characters or containing any Chinese
 * character is rejected with a message, and anything else goes to saveWeixin.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.jayfeng.lesscode.core.aj;
import com.brivonex.marriage.platform.util.AccountValidator;
import com.brivonex.marriage.platform.widget.CommonDialog;

class WechatEditConfirmListener implements View.OnClickListener {

    final WechatEditClickListener parent;
    final CommonDialog dialog;

    WechatEditConfirmListener(WechatEditClickListener parent, CommonDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String content = dialog.getInput();
        // This length check does not rely on the dialog's own cap. The dialog is dismissed in
        // every branch, so a rejected entry must be typed again.
        if (content.length() > 20) {
            aj.a(parent.activity, "长度不能大于20");
        } else if (AccountValidator.containsChinese(content)) {
            aj.a(parent.activity, "微信号不能包含中文");
        } else {
            parent.activity.saveWeixin(content);
        }
        dialog.dismiss();
    }
}
