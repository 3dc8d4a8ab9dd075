/*
 * Title bar built from the widget_header_view layout, with a title, a back image on the left, an
 * image and a text slot on the right, and a divider. initView binds every child before any setter
 * can run, gives the left image a HeaderBackClickListener and then hides it. Callers must show it
 * with setLeftVisible or setLeftVisibleWithListener. The right-side setters change content,
 * listener and visibility in one call, while the hide and show methods only flip visibility and
 * keep whatever was set before.
 */
package com.brivonex.marriage.platform.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;

public class HeaderView extends RelativeLayout {

    private ImageView leftImage;
    private TextView leftText;
    private ImageView rightImage;
    private TextView rightText;
    private TextView titleText;
    private View divider;
    public HeaderView(Context context) {
        super(context);
        initView(null, 0);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    /**
     * Background target for both setBgColor overloads and for setBgImage, separate from this
     * RelativeLayout's own background.
     */
    private View headerContainer;
    private void initView(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_header_view, this, true);

        headerContainer = ap.a(this, R.id.header_container);
        titleText = (TextView) ap.a(this, R.id.title);
        leftImage = (ImageView) ap.a(this, R.id.left);
        leftText = (TextView) ap.a(this, R.id.left_text);

        rightImage = (ImageView) ap.a(this, R.id.right_image);
        rightText = (TextView) ap.a(this, R.id.right_text);

        divider = ap.a(this, R.id.divider);

        // This is the default back action; setLeftVisibleWithListener replaces it.
        leftImage.setOnClickListener(new HeaderBackClickListener(this));

        // Hidden by default, so callers opt in to a back button.
        setLeftVisible(false);
    }

    public void showRightText(){
        rightText.setVisibility(View.VISIBLE);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setDividerAlpha(int alpha) {
        // View.setAlpha exists only from API 11, so older devices skip the call and keep the
        // divider's alpha unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            divider.setAlpha(alpha);
        }
    }

    public void setRightImage(int imageRes, View.OnClickListener listener) {
        rightImage.setImageResource(imageRes);
        rightImage.setOnClickListener(listener);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void setRightTextWithColor(String text, int color, View.OnClickListener listener) {
        rightText.setText(text);
        // color is a packed color value, as setTextColor expects, not a resource id.
        rightText.setTextColor(color);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTextWithListener(String text, View.OnClickListener listener) {
        rightText.setText(text);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * Has the same effect as setRightTextWithListener, as does setRightButton.
     */
    public void setRightText(String text, View.OnClickListener listener) {
        setRightTextWithListener(text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setRightTextWithListener(text, listener);
    }

    /**
     * Mode 0 is a header laid over the content, without the divider; other modes show it.
     */
    public void setMode(int mode) {
        divider.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
    }

    public void setLeftVisible(boolean isVisible) {
        leftImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        // The return icon is set only when showing, and again on every such call, which replaces
        // any image set through setLeftImage.
        if (isVisible) {
            Drawable drawable = q.a(getResources().getDrawable(
                            R.mipmap.nav_btn_return_normal),
                    getResources().getColorStateList(R.color.global_item_drawable_tint_color));
            leftImage.setImageDrawable(drawable);
        }
    }

    /**
     * Unlike setLeftVisible, this sets no drawable, so the left image keeps the icon it already
     * has.
     */
    public void setLeftVisibleWithListener(boolean isVisible, View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
        leftImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void hideRightText(){
        rightText.setVisibility(View.GONE);
    }


    /**
     * Passes res through q.a with the same color state list used for the back icon.
     */
    public void setRightImageTinted(int res, View.OnClickListener listener) {
        Drawable drawable = q.a(getResources().getDrawable(res),
                getResources().getColorStateList(R.color.global_item_drawable_tint_color));
        rightImage.setImageDrawable(drawable);

        rightImage.setOnClickListener(listener);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void hideRightImage() {
        rightImage.setVisibility(View.GONE);
    }

    public void showRightImage() {
        rightImage.setVisibility(View.VISIBLE);
    }

    public ImageView getLeftView() {
        return leftImage;
    }

    public ImageView getRightImageView() {
        return rightImage;
    }

    public TextView getRightTextView(){
        return rightText;
    }

    public TextView getTitleView() {
        return titleText;
    }

    public void setBgColor(int color) {
        headerContainer.setBackgroundColor(color);
    }

    public void setBgColor(String colorStr) {
        // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything it cannot parse.
        headerContainer.setBackgroundColor(Color.parseColor(colorStr));
    }

    public void setBgImage(int res) {
        headerContainer.setBackgroundResource(res);
    }

    public void setLeftImage(int res) {
        leftImage.setImageResource(res);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

}
