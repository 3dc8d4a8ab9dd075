/*
 * Single-wheel dialog that shows a caller-supplied list of strings and reports the entry under the
 * wheel. setItems must be called before setSelectedItem or getSelectedItem, since both read the
 * stored list.
 */
package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.CommonDialog;
import com.brivonex.marriage.platform.widget.wheel.WheelChangedListener;
import com.brivonex.marriage.platform.widget.wheel.WheelView;
import com.brivonex.marriage.platform.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.List;

public class SingleChoiceDialog extends CommonDialog implements WheelChangedListener
{
    private WheelView    wheel;

    private List<String> items;

    public SingleChoiceDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        wheel = (WheelView) LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_select, null);
        wheel.addChangedListener(this);
        customContainer.addView(wheel);
        customContainer.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.GONE);
        setConfirmOnlyBottom();
    }

    public String getSelectedItem() {
        int ix = wheel.getCurrentItem();
        // Indexes the list kept from setItems with the wheel position; the wheel shows an array
        // copied from that list at setItems time, so later changes to the list don't reach the
        // wheel.
        return items.get(ix);
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
    }

    public void setSelectedItem(String item) {
        // An item not in the list, or null, selects index 0.
        int ix = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                ix = i;
                break;
            }
        }
        wheel.setCurrentItem(ix);
    }

    public void setItems(List<String> items) {
        this.items = items;
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), items.toArray(new String[items.size()])));
    }

    public void setUnit(String unit) {
        // Unlike the range pickers, this passes a null or empty unit straight to the wheel.
        wheel.setPostText(unit);
    }
}
