/*
 * Default handler that CommonDialog attaches to its cancel button; a click dismisses the owning
 * dialog.
 */
package com.brivonex.marriage.platform.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CommonDialog dialog;

    CancelClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
