/*
 * Holds one popup entry's label, click listener and optional text color, which ActionPopup reads
 * when building its buttons.
 */
package com.brivonex.marriage.platform.widget.popup;

import android.view.View;

public class ActionPopupItem {

    View.OnClickListener listener;
    String text;

    /**
     * -1 means keep the layout's own color.
     */
    private int textColor = -1;

    public ActionPopupItem(String text, View.OnClickListener listener) {

        this.text = text;
        this.listener = listener;

    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
