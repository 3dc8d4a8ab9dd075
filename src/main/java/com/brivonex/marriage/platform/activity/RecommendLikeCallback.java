/*
 * Handles the reply to the bulk greeting post. On an OK reply, it stores one outgoing greeting per
 * picked user. On failure or any reply, it dismisses the loading dialog and closes the activity.
 */
package com.brivonex.marriage.platform.activity;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.webservices.json.StringJson;

class RecommendLikeCallback implements c_2<StringJson> {
    final RecommendActivity activity;
    final String msg;

    RecommendLikeCallback(RecommendActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void onRequestFailure(e spiceException) {
        activity.cancelLoadingDialog();
        spiceException.printStackTrace();
        z.a("spiceException:" + spiceException.getMessage());
        // Failure also closes the screen, so the user is not left on the picker.
        activity.finish();
    }

    @Override
    public void onRequestSuccess(StringJson stringJson) {
        activity.cancelLoadingDialog();
        if (UrlBuilder.isResponseOk(stringJson)) {
            // One record per picked user, each with the same greeting. For example, three picks
            // give three saveLikeMessage calls with the same success value.
            for (User u : activity.seleteListData) {
                MessageSender.saveLikeMessage(u.getId(), "[招呼消息]:" + msg, stringJson.getResult().getSuccess(), u.getUser_name(), u.getImg(), null);
            }
        }
        activity.finish();
    }
}
