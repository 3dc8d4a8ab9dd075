/*
 * Sends the picked users' greetings when the go button is tapped.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class RecommendPushClickListener implements View.OnClickListener {
    final RecommendActivity activity;

    RecommendPushClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pushAllMsg();
    }
}
