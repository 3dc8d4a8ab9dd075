/*
 * Asks the user to confirm sending a present, showing its image, name and price. It also stores
 * the present and recipient identifiers, which SendPresentClickListener reads from the
 * package-private fields when confirm is pressed. Only the confirm button is shown, and the
 * recipient setters store values without touching any view. The setters must be called before the
 * click, because the listener copies whatever values are present at that moment.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;

public class BuyPresentDialog extends CommonDialog {

    private ImageView presentImage;
    private TextView nameView;
    private TextView priceView;

    private View rootView;

    /**
     * These fields are package-private so SendPresentClickListener can read them, and each stays
     * null, or 0 for requestCode, until its setter runs.
     */
    int requestCode;
    private com.h.a.a.c_2 present;
    String presentName;
    String presentImg;
    String presentId;
    String toUserId;
    String toUserImg;
    String toUserName;

    public BuyPresentDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_buy_present, null);
        presentImage = (ImageView) ap.a(rootView, R.id.image);
        nameView = (TextView) ap.a(rootView, R.id.name);
        priceView = (TextView) ap.a(rootView, R.id.price);

        customContainer.addView(rootView);
        customContainer.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.GONE);

        setConfirmOnlyBottom();
        // The listener keeps a reference to this dialog and reads its fields on click rather than
        // now, so setter calls made after construction still reach the event.
        setConfirmListener(new SendPresentClickListener(this));
    }

    public void setRequestCode(int code) {
        this.requestCode = code;
    }

    public void setPresent(com.h.a.a.c_2 present) {
        this.present = present;
    }

    public void setPresentName(String name) {
        this.presentName = name;
        // presentName feeds both the visible label and the event sent on confirm.
        nameView.setText(name);
    }

    public void setPresentImg(String img) {
        presentImg = img;
        // The stored img stays the relative path and manageHost is prepended only for display. For
        // example, "a.png" is sent as "a.png" but loaded from manageHost + "a.png".
        UrlBuilder.displayThumbnail(UrlBuilder.manageHost + img, presentImage, p.a(80.0F), AppStore.getPresentOptions());
    }

    public void setPrice(String price) {
        priceView.setText(price);
    }

    public void setPresentId(String id) {
        this.presentId = id;
    }

    public void setToUserId(String userId) {
        this.toUserId = userId;
    }

    public void setToUserImg(String userImg) {
        this.toUserImg = userImg;
    }

    public void setToUserName(String userName) {
        this.toUserName = userName;
    }

}
