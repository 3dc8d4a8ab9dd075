package com.brivonex.marriage.platform.widget.wheel.adapters;

import android.content.Context;

/**
 * Items of a WheelView taken from an array; each item shows as its toString().
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        return String.valueOf(items[index]);
    }
}
