/*
 * ListView whose onMeasure replaces the height spec given by its parent and keeps the width spec
 * as it is.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures itself to the full height of its content
 */
public class FixListView extends ListView {

    public FixListView(Context context) {
        super(context);
    }

    public FixListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // (1 << 29) - 1 equals 536870911 px under AT_MOST, a bound no real list reaches, so
        // ListView measures every row.
        int heightSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
