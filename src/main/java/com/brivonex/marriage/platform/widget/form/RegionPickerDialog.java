/*
 * Two-wheel province and city picker. The min wheel lists the province labels, and the max wheel
 * lists the cities of the selected province, loaded from the string array for the province key at
 * the same index. Changing the province runs onWheelChanged, which swaps in that province's cities
 * and resets the city wheel to its first entry. getSelectedRegion joins province and city with no
 * separator, and setSelectedRegion finds both by substring match in such a string.
 */
package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jayfeng.lesscode.core.ac;
import com.jayfeng.lesscode.core.ad;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.CommonDialog;
import com.brivonex.marriage.platform.widget.wheel.WheelChangedListener;
import com.brivonex.marriage.platform.widget.wheel.WheelView;
import com.brivonex.marriage.platform.widget.wheel.adapters.ArrayWheelAdapter;

public class RegionPickerDialog extends CommonDialog implements WheelChangedListener
{
    private WheelView    minWheel;

    private WheelView    maxWheel;

    private View         dialogView;

    // Names of the string-array resources holding each province's cities
    private String[]     provinceKeys   = { "Beijing", "Shanghai", "Tianjin", "Chongqing", "Hebei", "Shanxi",
            "Neimenggu", "Liaoning", "Jilin", "Heilongjiang", "Jiangsu", "Zhejiang", "Anhui", "Fujian", "Jiangxi",
            "Shandong", "Henan", "Hubei", "Hunan", "Guangdong", "Guangxi", "Hainan", "Sichuan", "Guizhou", "Yunnan",
            "Xizang", "Shanx", "Gansu", "Ningxia", "Qinghai", "Xinjiang", "Xianggang", "Aomen", "Taiwan"              };

    /**
     * Parallel to provinceKeys, with 34 entries each; index i in one must name the same province
     * as index i in the other, since lookups index both arrays with the same wheel position.
     */
    private String[]     provinceLabels = { "北京", "上海", "天津", "重庆", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江",
            "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "四川", "贵州", "云南",
            "西藏", "陕西", "甘肃", "宁夏", "青海", "新疆", "香港", "澳门", "台湾" };

    public RegionPickerDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_select_scope, null);
        minWheel = (WheelView) ap.a(dialogView, R.id.wheelview_min);
        maxWheel = (WheelView) ap.a(dialogView, R.id.wheelview_max);
        minWheel.addChangedListener(this);
        minWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), provinceLabels));
        // Starts with the Beijing cities because the province wheel starts at index 0, Beijing.
        maxWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), getContext().getResources().getStringArray(
                R.array.Beijing)));
        customContainer.addView(dialogView);
        customContainer.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.GONE);
        setConfirmOnlyBottom();
    }

    public String getSelectedRegion() {
        int ix = minWheel.getCurrentItem();
        String minKey = provinceKeys[ix];
        int maxIx = maxWheel.getCurrentItem();
        String result = provinceLabels[ix]
                + getContext().getResources().getStringArray(ac.a(getContext(), minKey, ad.ARRAY))[maxIx];
        return result;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        int ix = minWheel.getCurrentItem();
        String minKey = provinceKeys[ix];
        maxWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), getContext().getResources()
                .getStringArray(ac.a(getContext(), minKey, ad.ARRAY))));
        maxWheel.setCurrentItem(0);
    }

    public void setSelectedRegion(String region) {
        if (TextUtils.isEmpty(region)) {
            return;
        }
        int minIx = 0;
        outer: for (int i = 0; i < provinceLabels.length; i++) {
            // The first label contained in the string wins, so list order decides any overlap; no
            // match leaves index 0, Beijing.
            if (region.contains(provinceLabels[i])) {
                minIx = i;
                break outer;
            }
        }
        String minKey = provinceKeys[minIx];
        String[] maxLabels = getContext().getResources().getStringArray(ac.a(getContext(), minKey, ad.ARRAY));
        // No matching city leaves index 0, the province's first city.
        int maxIx = 0;
        outer: for (int i = 0; i < maxLabels.length; i++) {
			// Empty entries are skipped because region.contains("") is true for every string and
			// would match the first empty entry.
			if (!TextUtils.isEmpty(maxLabels[i]) && region.contains(maxLabels[i])) {
                maxIx = i;
                break outer;
            }
        }
        minWheel.setCurrentItem(minIx);
        maxWheel.setCurrentItem(maxIx);
    }
}
