package com.brivonex.marriage.platform.widget;

/**
 * Receives new and previous offsets together, so the direction can be found: y 120 and oldy 100
 * means 20 further down.
 */
public interface ScrollPositionListener {

    /**
     * Called when the scroll position of the given view changes.
     */
    void onScrollChanged(PositionScrollView scrollView, int x, int y, int oldx, int oldy);
}
