package com.brivonex.marriage.platform.widget.swipemenu;

/**
 * Told which menu button (index) of which list row (position) was tapped. Returning false closes
 * the menu.
 */
public interface SwipeMenuItemClickListener {

    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
