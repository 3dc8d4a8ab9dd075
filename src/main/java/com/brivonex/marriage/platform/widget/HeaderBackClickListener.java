/*
 * Back-button handler for HeaderView that forwards a click to the hosting activity's
 * onBackPressed.
 */
package com.brivonex.marriage.platform.widget;

import android.app.Activity;
import android.view.View;

class HeaderBackClickListener implements View.OnClickListener {

    final HeaderView headerView;

    HeaderBackClickListener(HeaderView headerView) {
        this.headerView = headerView;
    }

    /**
     * The cast throws ClassCastException if the header's context is not itself an Activity.
     */
    @Override
    public void onClick(View view) {
        ((Activity) headerView.getContext()).onBackPressed();
    }
}
