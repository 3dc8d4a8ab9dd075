/*
 * Handles the server's reply to a favorite or unfavorite request made from a profile. The favorite
 * flag records which of the two was sent. On success it sets the favorite tab button's label and
 * icon tint to match and logs the matching event. On error it shows a failure toast. Both paths
 * close the loading dialog.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.drawable.Drawable;

import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.webservices.json.StringJson;

class SetFavoriteCallback implements SuccessCallback<StringJson> {
    final ProfileActivity activity;
    /**
     * True when the request added a favorite, false when it removed one.
     */
    final boolean favorite;

    SetFavoriteCallback(ProfileActivity activity, boolean favorite) {
        this.activity = activity;
        this.favorite = favorite;
    }

    @Override
    public void onError(int code, String message) {
        // The button is left as it was, so it keeps showing the state from before the request.
        this.activity.cancelLoadingDialog();
        this.activity.toast(this.activity.getString(R.string.profile_favorite_failure));
    }

    @Override
    public void onSuccess(StringJson json) {
        if(this.favorite) {
            this.activity.tabFavoriteBtn.setText(this.activity.getStringByIds(R.string.profile_tab_favorite_already_text));
            this.activity.event("profile_tab_favorite");
        } else {
            this.activity.tabFavoriteBtn.setText(this.activity.getStringByIds(R.string.profile_tab_favorite_text));
            this.activity.event("profile_tab_unfavorite");
        }

        // The icon takes the primary color when favorited and the light gray color when not.
        Drawable actionFavoriteImg = q.a(this.activity.getResources().getDrawable(R.mipmap.tab_btn_favorite_normal), this.activity.getResources().getColor(this.favorite?R.color.global_primary_drawable_color_normal:R.color.global_primary_drawable_color_gray_light));
        this.activity.tabFavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null, actionFavoriteImg, null, null);
        this.activity.cancelLoadingDialog();
    }
}
