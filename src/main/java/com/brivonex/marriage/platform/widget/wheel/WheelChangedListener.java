package com.brivonex.marriage.platform.widget.wheel;

/**
 * Told when a WheelView's current item changes.
 */
public interface WheelChangedListener {

    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
