/*
 * Handles the reply to the recommended-users request. It replaces the placeholders with the loaded
 * users, marks them all as picked and refreshes the grid.
 */
package com.brivonex.marriage.platform.activity;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.webservices.json.UserListJson;

import java.util.List;

class RecommendListCallback implements c_2<UserListJson> {
    final RecommendActivity activity;

    RecommendListCallback(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(e spiceException) {
        activity.cancelLoadingDialog();
        spiceException.printStackTrace();
        // The activity stays open on failure, still showing the placeholders.
        z.a("spiceException:" + spiceException.getMessage());

    }

    @Override
    public void onRequestSuccess(UserListJson userListJson) {
        if (UrlBuilder.isResponseOk(userListJson)) {
            List<User> listData = UrlBuilder.getListData(userListJson);
            // A null list closes the screen, whereas an empty list stays and leaves the count at
            // 0.
            if (listData == null) {
                activity.cancelLoadingDialog();
                activity.finish();
                return;
            } else {
                activity.listData.clear();
                activity.listData.addAll(listData);
                // Selects every returned user so the list, the id buffer and the count start out
                // matching.
                for (User u : activity.listData) {
                    activity.seleteListData.add(u);
                    activity.userStringBuffer.append("-" + u.getId());
                }
                // The count now equals the number loaded. For example, 6 users make 6, and 0 users
                // disable the go button.
                activity.unSelectUser = activity.listData.size();
                activity.checkouUserNum();
                activity.adapter.notifyDataSetChanged();
            }
        }
        // This also runs when the reply is not OK, which leaves the placeholders in place.
        activity.cancelLoadingDialog();
    }
}
