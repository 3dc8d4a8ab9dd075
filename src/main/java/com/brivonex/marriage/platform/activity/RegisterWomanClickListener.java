/*
 * Picks the woman option: it sets currentSex to "0", swaps both buttons' backgrounds and text
 * colours, and shows the warning that the choice is final.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.R;

class RegisterWomanClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterWomanClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentSex = "0";
        activity.sexManBtn.setBackgroundResource(R.drawable.regist_sex_man_unselected);
        activity.sexWomanBtn.setBackgroundResource(R.drawable.regist_sex_woman_selected);
        activity.sexManBtn.setTextColor(activity.getResources().getColor(R.color.regist_sex_woman));
        activity.sexWomanBtn.setTextColor(activity.getResources().getColor(R.color.global_primary_text_color_white));
        activity.toastSexTip();
    }
}
