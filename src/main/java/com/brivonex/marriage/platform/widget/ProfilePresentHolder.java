/*
 * Wraps one profile present item with an image, a name and a count. Callers add getItemView to a
 * container and fill it through loadPhoto, setName and setNum.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;

public class ProfilePresentHolder {

    private boolean visible = true;

    private View itemView;

    private ImageView photoView;

    private TextView nameView;

    private TextView numView;

    private Context context;

    public ProfilePresentHolder(Context context) {

        this.context = context;
        itemView = LayoutInflater.from(context).inflate(R.layout.activity_profile_present_item, null);

        photoView = (ImageView) itemView.findViewById(R.id.item_photo);
        nameView = (TextView) itemView.findViewById(R.id.present_name);
        numView = (TextView) itemView.findViewById(R.id.present_num);
    }

    public View getItemView() {
        return itemView;
    }

    public void loadPhoto(String url) {
        // The relative url gets manageHost prepended, which is the same host BuyPresentDialog uses
        // for present images.
        UrlBuilder.displayAvatar(UrlBuilder.manageHost + url, photoView, p.a(48.0F), AppStore.getPresentOptions());
    }

    public void setNum(String num) {
        // Counts above 99 show as "99": "150" becomes "99", while "42" and "-3" are shown as
        // given. A null or non-numeric value throws inside parseInt, is logged, and leaves the
        // previous count on screen.
        try {
            int n = Integer.parseInt(num);
            if (n > 99) {
                num = "99";
            }
            numView.setText(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setName(String num) {
        nameView.setText(num);
    }
}
