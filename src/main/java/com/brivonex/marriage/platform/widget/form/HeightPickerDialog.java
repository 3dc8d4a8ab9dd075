/*
 * Two-wheel dialog for choosing a height range from 150 to 199 cm, with the lower bound on the min
 * wheel and the upper bound on the max wheel. Moving the min wheel runs onWheelChanged, which
 * rebuilds the max list above the new lower bound and resets it to its first entry.
 * setSelectedHeight positions both wheels from a "min-max" string, and getSelectedHeight builds
 * that format back.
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

public class HeightPickerDialog extends CommonDialog implements WheelChangedListener
{
    private WheelView    minWheel;

    private WheelView    maxWheel;

    private View         dialogView;

    /**
     * Min wheel labels run from "150" to "199", 50 entries; index i holds height 150 + i, which
     * the + 151 offsets rely on.
     */
    private List<String> minLabels;

    private List<String> maxLabels;

    public HeightPickerDialog(Context context) {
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
        populateHeights();
    }

    private void populateHeights() {
        minLabels = new ArrayList<String>();
        maxLabels = new ArrayList<String>();
        for (int i = 150; i < 200; i++) {
            minLabels.add(i + "");
            maxLabels.add(i + "");
        }
        minWheel.setPostText("cm");
        maxWheel.setPostText("cm");
        minWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), minLabels
                .toArray(new String[minLabels.size()])));
        maxWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), maxLabels
                .toArray(new String[maxLabels.size()])));
    }

    /**
     * Returns "min-max" from the two wheel positions, for example "160-170".
     */
    public String getSelectedHeight() {
        int ix = minWheel.getCurrentItem();
        int maxIx = maxWheel.getCurrentItem();
        String result = minLabels.get(ix) + "-" + maxLabels.get(maxIx);
        return result;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // The upper bound starts one centimetre above the selected lower bound
        int minHeight = minWheel.getCurrentItem() + 151;
        // Example: min index 10 (160 cm) gives 161, so the max list becomes "161" to "199".
        maxLabels = new ArrayList<String>();
        for (int i = minHeight; i < 200; i++) {
            maxLabels.add(i + "");
        }
        // At the last min index, 49 (199 cm), the loop adds nothing, so "199" is added to keep the
        // max wheel non-empty.
        if (maxLabels.size() == 0) {
            maxLabels.add("199");
        }
        maxWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), maxLabels
                .toArray(new String[maxLabels.size()])));
        maxWheel.setCurrentItem(0);
    }

    public void setSelectedHeight(String height) {
        if (TextUtils.isEmpty(height)) {
            return;
        }
        // Without a dash, the whole string serves as both bounds.
        String minHeight = height;
        if (height.indexOf("-") > -1) {
            minHeight = height.split("-")[0];
            height = height.split("-")[1];
        }
        // The listener is detached while the wheels are positioned, so a change notification
        // cannot run onWheelChanged and reset the max list built below; it is reattached at the
        // end.
        minWheel.removeChangedListener(this);
        populateHeights();
        // An unmatched lower bound stays at index 0, which is 150 cm.
        int minIx = 0;
        for (int i = 0; i < minLabels.size(); i++) {
            if (minLabels.get(i).equals(minHeight)) {
                minIx = i;
                break;
            }
        }
        // Example: "160-170" finds minIx 10, so the max list runs "161" to "199" and "170" sits at
        // index 9.
        int minHeightInt = minIx + 151;
        maxLabels = new ArrayList<String>();
        for (int i = minHeightInt; i < 200; i++) {
            maxLabels.add(i + "");
        }
        if (maxLabels.size() == 0) {
            maxLabels.add("199");
        }
        maxWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), maxLabels
                .toArray(new String[maxLabels.size()])));
        // An unmatched upper bound, such as "160" given alone, falls back to index 0, which here
        // is 161 cm.
        int maxIx = 0;
        for (int i = 0; i < maxLabels.size(); i++) {
            if (maxLabels.get(i).equals(height)) {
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
