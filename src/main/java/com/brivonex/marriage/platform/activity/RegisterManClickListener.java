/*
 * Picks the man option: it sets currentSex to "1", swaps both buttons' backgrounds and text
 * colours, and shows the warning that the choice is final.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.R;

class RegisterManClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterManClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentSex = "1";
        activity.sexManBtn.setBackgroundResource(R.drawable.regist_sex_man_selected);
        activity.sexWomanBtn.setBackgroundResource(R.drawable.regist_sex_woman_unselected);
        activity.sexManBtn.setTextColor(activity.getResources().getColor(R.color.global_primary_text_color_white));
        activity.sexWomanBtn.setTextColor(activity.getResources().getColor(R.color.regist_sex_man));
        activity.toastSexTip();
    }
}
