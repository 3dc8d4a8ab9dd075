package com.brivonex.marriage.platform.widget.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one row of a SwipeMenuListView, in the order they were added.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }
}
