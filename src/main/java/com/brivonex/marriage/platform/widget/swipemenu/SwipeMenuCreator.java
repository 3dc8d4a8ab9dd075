package com.brivonex.marriage.platform.widget.swipemenu;

/**
 * Fills the menu of each row as the row is made.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
