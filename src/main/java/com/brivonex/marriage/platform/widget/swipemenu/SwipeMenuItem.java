package com.brivonex.marriage.platform.widget.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: background, width in pixels, title, title color and size in sp.
 */
public class SwipeMenuItem {

    Drawable background;
    int width;
    String title;
    int titleColor = 0xffffffff;
    int titleSize = 16;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }
}
