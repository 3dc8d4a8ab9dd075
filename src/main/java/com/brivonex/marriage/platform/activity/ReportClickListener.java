/*
 * Opens ProfileReportActivity for activity.userId, then dismisses bottomp. The dismiss comes after
 * startActivity, so the report screen is already requested when bottomp closes.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

class ReportClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ReportClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProfileReportActivity.class);
        intent.putExtra("user_id", activity.userId);
        activity.startActivity(intent);
        activity.bottomp.dismiss();
    }
}
