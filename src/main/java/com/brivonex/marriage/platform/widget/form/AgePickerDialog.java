/*
 * Two-wheel dialog for choosing an age range from 18 to 70, with the lower bound on the min wheel
 * and the upper bound on the max wheel. Moving the min wheel runs onWheelChanged, which rebuilds
 * the max list above the new lower bound and resets it to its first entry. setSelectedAge
 * positions both wheels from a "min-max" string, and getSelectedAge builds that format back.
 */
package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.CommonDialog;
import com.brivonex.marriage.platform.widget.wheel.WheelChangedListener;
import com.brivonex.marriage.platform.widget.wheel.WheelView;
import com.brivonex.marriage.platform.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class AgePickerDialog extends CommonDialog implements WheelChangedListener
{
    private WheelView    minWheel;

    private WheelView    maxWheel;

    private View         dialogView;

    /**
     * Min wheel labels run from "18" to "70"; index i holds age 18 + i, which the + 19 offsets
     * rely on.
     */
    private List<String> minLabels;

    private List<String> maxLabels;

    public AgePickerDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_select_scope, null);
        minWheel = (WheelView) ap.a(dialogView, R.id.wheelview_min);
        maxWheel = (WheelView) ap.a(dialogView, R.id.wheelview_max);
        minWheel.addChangedListener(this);
        customContainer.addView(dialogView);
        customContainer.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.GONE);
        setConfirmOnlyBottom();
        populateAges();
    }

    private void populateAges() {
        minLabels = new ArrayList<String>();
        maxLabels = new ArrayList<String>();
        for (int i = 18; i < 71; i++) {
            minLabels.add(i + "");
            maxLabels.add(i + "");
        }
        minWheel.setPostText("岁");
        maxWheel.setPostText("岁");
        maxWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), maxLabels
                .toArray(new String[maxLabels.size()])));
        minWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), minLabels
                .toArray(new String[minLabels.size()])));
    }

    public String getSelectedAge() {
        int ix = minWheel.getCurrentItem();
        int maxIx = maxWheel.getCurrentItem();
        String result = minLabels.get(ix) + "-" + maxLabels.get(maxIx);
        return result;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // The upper bound starts one year above the selected lower bound
        int minAge = minWheel.getCurrentItem() + 19;
        // Example: min index 7 (age 25) gives 26, so the max list becomes "26" to "70".
        maxLabels = new ArrayList<String>();
        for (int i = minAge; i < 71; i++) {
            maxLabels.add(i + "");
        }
        // At the last min index, 52 (age 70), the loop adds nothing, so "70" is added to keep the
        // max wheel non-empty.
        if (maxLabels.size() == 0) {
            maxLabels.add("70");
        }
        maxWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), maxLabels
                .toArray(new String[maxLabels.size()])));
        maxWheel.setCurrentItem(0);
    }

    public void setSelectedAge(String age) {
        if (TextUtils.isEmpty(age)) {
            return;
        }
        // Without a dash, the whole string serves as both bounds.
        String minAge = age;
        if (age.indexOf("-") > -1) {
            minAge = age.split("-")[0];
            age = age.split("-")[1];
        }
        // The listener is detached while the wheels are positioned, so a change notification
        // cannot run onWheelChanged and reset the max list built below; it is reattached at the
        // end.
        minWheel.removeChangedListener(this);
        populateAges();
        // An unmatched lower bound stays at index 0, which is age 18.
        int minIx = 0;
        for (int i = 0; i < minLabels.size(); i++) {
            if (minLabels.get(i).equals(minAge)) {
                minIx = i;
                break;
            }
        }
        // Example: "25-30" finds minIx 7, so the max list runs "26" to "70" and "30" sits at index
        // 4.
        int minAgeInt = minIx + 19;
        maxLabels = new ArrayList<String>();
        for (int i = minAgeInt; i < 71; i++) {
            maxLabels.add(i + "");
        }
        if (maxLabels.size() == 0) {
            maxLabels.add("70");
        }
        maxWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), maxLabels
                .toArray(new String[maxLabels.size()])));
        // An unmatched upper bound, such as "25" given alone, falls back to index 0, which here is
        // age 26.
        int maxIx = 0;
        for (int i = 0; i < maxLabels.size(); i++) {
            if (maxLabels.get(i).equals(age)) {
                maxIx = i;
                break;
            }
        }
        minWheel.setCurrentItem(minIx);
        maxWheel.setCurrentItem(maxIx);
        minWheel.addChangedListener(this);
    }

    public void setUnit(String unit) {
        if (TextUtils.isEmpty(unit)) {
            return;
        }
        minWheel.setPostText(unit);
        maxWheel.setPostText(unit);
    }
}
