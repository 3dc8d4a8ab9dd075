/*
 * A bottom-aligned popup listing text buttons above a cancel button. addItem appends entries to a
 * list. show rebuilds the button views from that list, picking a layout by position (single, top,
 * middle or bottom), and shows them at the bottom of the anchor's window. CancelClickListener
 * closes the popup.
 */
package com.brivonex.marriage.platform.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;

import java.util.ArrayList;
import java.util.List;

public class ActionPopup extends PopupWindow {

    /**
     * Used to inflate item layouts and to reach the window whose alpha is changed.
     */
    private Activity activity;

    /**
     * The constructor's list is stored, not copied, so addItem also appends to the caller's list.
     */
    private List<ActionPopupItem> items;

    private LinearLayout itemContent;

    /**
     * Told the position of the tapped item.
     */
    public interface OnClickListener {
        void onClick(int pos);
    }

    /**
     * Items come from addItem and are laid out by show(View).
     */
    public ActionPopup(Activity ctx) {
        this(ctx, new ArrayList<ActionPopupItem>());
    }

    public ActionPopup(Activity ctx, List<ActionPopupItem> items) {
        super(ctx);
        activity = ctx;
        this.items = items;

        View view = LayoutInflater.from(ctx).inflate(R.layout.view_bottom_pop_window, null);

        itemContent = (LinearLayout) view.findViewById(R.id.item_content);

        Button butnCancel = (Button) view.findViewById(R.id.cancel_butn);

        // Builds views for the initial items only; show rebuilds them, so items added later still
        // appear.
        addItemViews();



        /*--------------------- set styles ---------------------*/

        setContentView(view);

        int dialogWidth = LayoutParams.MATCH_PARENT;
        int dialogHeight = LayoutParams.WRAP_CONTENT;

        setWidth(dialogWidth);
        setHeight(dialogHeight);

        setFocusable(true);
        setAnimationStyle(R.style.popupAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        /*--------------------- set listeners ---------------------*/

        butnCancel.setOnClickListener(new CancelClickListener(this));
        setOnDismissListener(new PopupDismissListener(this));

    }

    private void addItemViews() {
        // Cleared first so repeated shows don't duplicate buttons.
        itemContent.removeAllViews();
        for (int i = 0; i < items.size(); i++) {

            ActionPopupItem item = items.get(i);

            View addView;

            // Example: three items get the top, center and bottom layouts; a lone item gets the
            // single layout.
            if (items.size() == 1) {
                addView = LayoutInflater.from(activity).inflate(R.layout.view_bottom_pop_item_single, null);
            } else if (i == 0) {
                addView = LayoutInflater.from(activity).inflate(R.layout.view_bottom_pop_item_top, null);
            } else if (i == items.size() - 1) {
                addView = LayoutInflater.from(activity).inflate(R.layout.view_bottom_pop_item_bottom, null);
            } else {
                addView = LayoutInflater.from(activity).inflate(R.layout.view_bottom_pop_item_center, null);
            }

            Button butn = (Button) ap.a(addView, R.id.item_button);
            butn.setText(item.getText());

            // -1 is the "no custom color" value from ActionPopupItem. Opaque white is also -1, so
            // passing it keeps the layout's color.
            if(item.getTextColor() != -1) {
                butn.setTextColor(item.getTextColor());
            }

            butn.setOnClickListener(item.getListener());

            itemContent.addView(addView);

        }
    }

    /**
     * Captures the item's index at add time, so the listener receives its position. The item
     * appears only at the next show.
     */
    public void addItem(String text, int color, final OnClickListener listener) {
        final int pos = items.size();
        ActionPopupItem item = new ActionPopupItem(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(pos);
            }
        });
        item.setTextColor(color);
        items.add(item);
    }

    /**
     * Shows the items at the bottom of the anchor's window.
     */
    public void show(View anchor) {
        // Rebuilds from the current list before showing.
        addItemViews();
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Dims the whole activity window behind the popup on every show. PopupDismissListener sets it
     * back to 1.0 when the popup closes.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(0.4f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Changes the alpha of the activity's window attributes; 1.0 is fully opaque.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }



}
