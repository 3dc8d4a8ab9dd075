/*
 * Builds a promotional dialog on top of CommonDialog. The superclass constructor creates the
 * shared frame first, then initView inflates an image, a title and a description into the custom
 * container and restyles the confirm-only bottom bar. Callers fill the dialog through setText,
 * setDescription and setShowImage, or load a picture into the ImageView that initViews returns.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;

public class BeautyDialog extends CommonDialog {

    private ImageView imageView;
    private TextView textView;
    private TextView descriptionView;

    private View rootView;

    public BeautyDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_beauty, null);
        textView = (TextView) ap.a(rootView, R.id.text);
        descriptionView = (TextView) ap.a(rootView, R.id.description);
        imageView = (ImageView) ap.a(rootView, R.id.img);

        // Content goes into customContainer while textContainer is hidden, so the plain-text area
        // never shows in this dialog.
        customContainer.addView(rootView);
        customContainer.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.GONE);

        hideTitle();
        // This call must come before setConfirmBackground, because setConfirmOnlyBottom assigns
        // dialog_bottom and would overwrite the beauty background if it ran later.
        setConfirmOnlyBottom();
        setConfirmText("马上查看");
        setConfirmBackground(R.drawable.dialog_bottom_beauty);
        setConfirmTextColor(getContext().getResources().getColor(R.color.global_primary_text_color_white));
        customContainer.setBackgroundResource(R.drawable.dialog_top_shape_beauty);
        // A null listener keeps the dismiss handler that CommonDialog installed on the close view.
        setCloseButton(true, null);
    }

    public ImageView initViews() {
        return imageView;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setDescription(String desc) {
        descriptionView.setText(desc);
    }

    /**
     * Shows or hides the image; a non-null drawable replaces the picture.
     */
    public void setShowImage(boolean show, Drawable image) {
        // Passing show as false hides the image whatever drawable is given, and a null drawable
        // keeps the current picture.
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (image != null) {
            imageView.setImageDrawable(image);
        }
    }
}
