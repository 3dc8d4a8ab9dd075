/*
 * Toggles one user's pick when their avatar is tapped. Selecting shows the heart, sets full
 * opacity, raises the count, and adds the user to the list and the id buffer. Deselecting reverses
 * each of these.
 */
package com.brivonex.marriage.platform.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.model.User;

class RecommendAvatarClickListener implements View.OnClickListener {
    final RecommendItemRenderer renderer;
    final User user;
    final ImageView loveView;
    final RoundedImageView avatarView;

    RecommendAvatarClickListener(RecommendItemRenderer renderer, User user, ImageView loveView, RoundedImageView avatarView) {
        this.renderer = renderer;
        this.user = user;
        this.loveView = loveView;
        this.avatarView = avatarView;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        // A user whose id is null or empty is never toggled.
        if (!TextUtils.isEmpty(user.getId())) {
            // The heart's visibility is the pick state: GONE means not yet picked.
            if (loveView.getVisibility() == View.GONE) {
                loveView.setVisibility(View.VISIBLE);
                avatarView.setAlpha(1f);
                renderer.activity.unSelectUser++;
                renderer.activity.checkouUserNum();
                renderer.activity.seleteListData.add(user);
                renderer.activity.userStringBuffer.append("-" + user.getId());
            } else {
                loveView.setVisibility(View.GONE);
                avatarView.setAlpha(0.5f);
                renderer.activity.unSelectUser--;
                renderer.activity.checkouUserNum();
                renderer.activity.seleteListData.remove(user);
                // Pads the buffer with a trailing "-" so that every id, including the last, is
                // matched as "-id-" and no id that merely starts with the same digits is hit. For
                // example, for "-5-57", removing 5 gives "-5-57-", which becomes "-57-" and then
                // "-57" after the padding is cut.
                String joined = renderer.activity.userStringBuffer.toString() + "-";
                joined = joined.replace("-" + user.getId() + "-", "-");
                renderer.activity.userStringBuffer = new StringBuffer(joined.substring(0, joined.length() - 1));
            }
        }
    }
}
