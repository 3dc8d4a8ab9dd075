/*
 * Binds one grid cell to a User: it builds the avatar thumbnail URL and attaches a fresh
 * RecommendAvatarClickListener. That listener holds this cell's heart and avatar views.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;
import android.widget.ImageView;

import com.g.a.b.g_2;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.User;

class RecommendItemRenderer implements h<User> {
    final RecommendActivity activity;

    RecommendItemRenderer(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, m holder, User itemData) {
        RoundedImageView avatarView = holder.a(convertView, R.id.avatar);
        final ImageView loveView = holder.a(convertView, R.id.far_love);
        final String imageUrl = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + itemData.getImg(), AppStore.thumbWidth);
        // The g_2 call runs only when the view has no tag or a tag for another URL, so a reused
        // cell showing the same user is not requested again. The tag then records the URL.
        if (avatarView.getTag() == null) {
            g_2.a().a(imageUrl, avatarView, AppStore.getAvatarOptions());
            avatarView.setTag(imageUrl);
        } else if (!avatarView.getTag().equals(imageUrl)) {
            g_2.a().a(imageUrl, avatarView, AppStore.getAvatarOptions());
            avatarView.setTag(imageUrl);
        }
        // The listener is replaced on every bind, so a reused view acts on the user it now shows.
        avatarView.setOnClickListener(new RecommendAvatarClickListener(this, itemData, loveView, avatarView));
        return convertView;
    }
}
