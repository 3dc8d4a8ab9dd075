/*
 * Posted by onDraw with a 6-second delay; clearing holding lets the cross-fade continue.
 */
package com.brivonex.marriage.platform.widget;

class ClearPendingTask implements Runnable {
    final AlbumHeaderView owner;

    ClearPendingTask(AlbumHeaderView albumHeaderView) {
        this.owner = albumHeaderView;
    }

    public void run() {
        this.owner.holding = false;
    }
}
