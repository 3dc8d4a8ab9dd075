package com.brivonex.marriage.platform.widget.slidecard;

import android.view.View;

/**
 * Events of a CardSlidePanel. A card vanishes with type 0 (swiped left), 1 (swiped right) or the
 * type given to autoSwipe.
 */
public interface CardSwitchListener {

    void onShow(int index);

    void onCardVanish(int index, int type);

    void onItemClick(View cardView, int index);
}
