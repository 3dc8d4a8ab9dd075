/*
 * GridView that always measures with an effectively unlimited AT_MOST height, so its measured
 * height can cover all its rows instead of a limit set by the parent.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FixGridView extends GridView {

    public FixGridView(Context context) {
        super(context);
    }

    public FixGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // (1 << 29) - 1 is 536870911, a size too large to cap any real grid.
        int heightSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

}
