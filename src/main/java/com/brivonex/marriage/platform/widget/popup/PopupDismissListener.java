/*
 * When the popup closes, it restores the activity window to full opacity, undoing the dimming from
 * showAtLocation.
 */
package com.brivonex.marriage.platform.widget.popup;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final ActionPopup popup;

    PopupDismissListener(ActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.setWindowAlpha(1.0f);
    }

}
