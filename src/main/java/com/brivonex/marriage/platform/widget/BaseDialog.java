package com.brivonex.marriage.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * Dialog whose own layout draws the frame: on show the window background is made transparent and
 * the width 85% of the screen.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
        getWindow().setAttributes(layoutParams);
    }
}
