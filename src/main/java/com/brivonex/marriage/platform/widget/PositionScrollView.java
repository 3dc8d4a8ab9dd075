/*
 * ScrollView that reports each scroll change to at most one ScrollPositionListener, passing itself
 * plus the new and previous horizontal and vertical offsets.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PositionScrollView extends ScrollView {

    private ScrollPositionListener scrollListener = null;

    public PositionScrollView(Context context) {
        super(context);
    }

    public PositionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PositionScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the view's own scroll handling is finished before the listener sees
        // the change.
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setScrollViewListener(ScrollPositionListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
