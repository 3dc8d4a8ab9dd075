/*
 * Sends every photo tap, at any coordinates, as an empty message with what 0 to the adapter's
 * handler.
 */
package com.brivonex.marriage.platform.adapter;

import android.view.View;

import d.a.a.a.k;

class PhotoTapListener implements k {
    final ImagePagerAdapter adapter;

    PhotoTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(View view, float x, float y) {
        adapter.handler.sendEmptyMessage(0);
    }
}
