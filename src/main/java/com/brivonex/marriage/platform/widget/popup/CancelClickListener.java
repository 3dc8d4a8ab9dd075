/*
 * Dismisses its popup on click, which in turn triggers the popup's dismiss listener.
 */
package com.brivonex.marriage.platform.widget.popup;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ActionPopup popup;

    CancelClickListener(ActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

}
