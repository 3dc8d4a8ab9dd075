/*
 * Default handler that CommonDialog attaches to its close view; a click dismisses the dialog it
 * was built with.
 */
package com.brivonex.marriage.platform.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CommonDialog dialog;

    CloseClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
