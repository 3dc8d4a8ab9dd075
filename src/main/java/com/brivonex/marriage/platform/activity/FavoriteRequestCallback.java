/*
 * Looks for the profile user in a returned favorites list. When an entry's another-user id equals
 * activity.userId, the favorite tab button gets the already-favorited text and a drawable built
 * from tab_btn_favorite_normal and the normal primary color, set above the text.
 * activity.isFavourite also becomes true.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.drawable.Drawable;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.model.Favorite;
import com.brivonex.marriage.platform.webservices.json.FavoriteListJson;

import java.util.List;

class FavoriteRequestCallback implements c_2<FavoriteListJson> {

    final ProfileActivity activity;

    FavoriteRequestCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request only prints the stack trace, so the tab keeps its default look.
     */
    @Override
    public void onRequestFailure(e spiceException) {
        spiceException.printStackTrace();
    }

    @Override
    public void onRequestSuccess(FavoriteListJson favoriteListJson) {
        // Any code other than 200 leaves the tab unchanged. Within a 200 reply, the loop stops at
        // the first matching entry.
        if (favoriteListJson.getCode() == 200) {
            List<Favorite> list = favoriteListJson.getResult().getData();
            for (int i = 0; i < list.size(); i++) {
                if (activity.userId.equals(list.get(i).getAnother_userId())) {
                    activity.tabFavoriteBtn.setText(activity.getStringByIds(R.string.profile_tab_favorite_already_text));
                    Drawable drawable = q.a(activity.getResources().getDrawable(R.mipmap.tab_btn_favorite_normal), activity.getResources().getColor(R.color.global_primary_drawable_color_normal));
                    activity.tabFavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    activity.isFavourite = true;
                    break;
                }
            }
        }
    }
}
