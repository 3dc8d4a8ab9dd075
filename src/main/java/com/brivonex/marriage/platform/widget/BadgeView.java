/*
 * Builds an unread-count bubble entirely in code: a red pill background with white centred text,
 * with sizes given in dp so it looks alike at every screen density.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small red bubble with white text, for an unread count.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A 100 dp radius is larger than half of any badge height, so both ends come out as full
        // semicircles; at density 3 this is 300 px.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }
}
