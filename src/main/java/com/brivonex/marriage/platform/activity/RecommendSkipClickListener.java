/*
 * Closes the recommendation screen when the header's right text is tapped.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class RecommendSkipClickListener implements View.OnClickListener {
    final RecommendActivity activity;

    RecommendSkipClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
