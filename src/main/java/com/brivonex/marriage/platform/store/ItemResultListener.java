/*
 * Per-item success or failure callbacks, each identified by the item's index.
 */
package com.brivonex.marriage.platform.store;

public interface ItemResultListener {

    void onOneSuccess(int index);

    void onOneFailure(int index);
}
