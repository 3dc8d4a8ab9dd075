/*
 * Small fixed-size dialog that shows a message over a transparent window. It uses
 * Theme_LoadingDialog unless another theme is passed, and show re-applies the window size each
 * time the dialog appears.
 */
package com.brivonex.marriage.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        this(context, R.style.Theme_LoadingDialog);
        initView();
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_loading);
        messageView = (TextView) findViewById(R.id.text);
    }

    /**
     * messageView is set once a constructor has run initView, so this can be called before show.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLoadingText(String message) {
        setMessage(message);
    }

    @Override
    public void show() {
        super.show();
        // These settings are applied on every show, after super.show, so the transparent
        // background and the size from p.a(160.0F) override the theme each time.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = p.a(160.0F);
        layoutParams.height = p.a(160.0F);

        getWindow().setAttributes(layoutParams);
    }
}
