package com.brivonex.marriage.platform.activity;

import android.graphics.drawable.Drawable;

import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.webservices.json.StringJson;

/**
 * Result handler for a favorite or unfavorite request; favorite holds the requested new state, not
 * the old one.
 */
class ProfileActivity$33 implements SuccessCallback<StringJson> {
    final ProfileActivity this$0;
    final boolean val$favorite;

    ProfileActivity$33(ProfileActivity activity, boolean favorite) {
        this.this$0 = activity;
        this.val$favorite = favorite;
    }

    @Override
    public void onError(int code, String message) {
        // On failure the button text and icon stay as they were, so they still show the previous
        // state.
        this.this$0.cancelLoadingDialog();
        this.this$0.toast(this.this$0.getString(R.string.profile_favorite_failure));
    }

    @Override
    public void onSuccess(StringJson json) {
        // Text and analytics event follow the requested state, since success confirms it.
        if(this.val$favorite) {
            this.this$0.tabFavoriteBtn.setText(this.this$0.getStringByIds(R.string.profile_tab_favorite_already_text));
            this.this$0.event("profile_tab_favorite");
        } else {
            this.this$0.tabFavoriteBtn.setText(this.this$0.getStringByIds(R.string.profile_tab_favorite_text));
            this.this$0.event("profile_tab_unfavorite");
        }

        // Icon color follows the same flag: normal color when favorited, light gray when not.
        Drawable actionFavoriteImg = q.a(this.this$0.getResources().getDrawable(R.mipmap.tab_btn_favorite_normal), this.this$0.getResources().getColor(this.val$favorite?R.color.global_primary_drawable_color_normal:R.color.global_primary_drawable_color_gray_light));
        this.this$0.tabFavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null, actionFavoriteImg, null, null);
        this.this$0.cancelLoadingDialog();
    }
}
