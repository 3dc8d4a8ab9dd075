/*
 * Passes each scroll change to updateTitleStyle. It reads the offset from
 * scrollViewContainer.getScrollY() rather than the callback's y, so the title follows
 * scrollViewContainer whichever view reported the change.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.widget.PositionScrollView;
import com.brivonex.marriage.platform.widget.ScrollPositionListener;

class ScrollListener implements ScrollPositionListener {

    final ProfileActivity activity;

    ScrollListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(PositionScrollView scrollView, int x, int y, int oldX, int oldY) {
        activity.updateTitleStyle(activity.scrollViewContainer.getScrollY());
    }
}
