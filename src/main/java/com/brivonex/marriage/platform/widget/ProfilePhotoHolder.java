/*
 * Wraps one inflated profile photo item. Callers add getItemView to a container and fill the
 * rounded image either from a drawable resource or by loading a URL.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;

public class ProfilePhotoHolder {

    private View itemView;

    private RoundedImageView photoView;

    private boolean displayFlag = true;

    private Context context;

    public ProfilePhotoHolder(Context context) {

        this.context = context;
        // Inflating without a parent means layout_ attributes on the item root are not applied;
        // the container supplies params when the view is added.
        itemView = LayoutInflater.from(context).inflate(R.layout.activity_profile_photo_item, null);

        photoView = (RoundedImageView) itemView.findViewById(R.id.item_photo);
    }

    public View getItemView() {
        return itemView;
    }

    public void setPhotoResource(int resId) {
        photoView.setImageDrawable(context.getResources().getDrawable(resId));
    }

    public void loadPhoto(String url) {
        // The relative url gets imageHost prepended. displayFlag set to true selects the default
        // image options, and false selects the avatar options.
        UrlBuilder.displayAvatar(UrlBuilder.imageHost + url, photoView, AppStore.thumbWidth,
                displayFlag ? AppStore.getDefaultImageOptions() : AppStore.getAvatarOptions());
    }
}
