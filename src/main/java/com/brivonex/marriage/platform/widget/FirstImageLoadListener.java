/*
 * Receives the first album image, center-crops it to targetWidth by targetHeight and recycles the
 * download. The crop becomes both firstBitmap and the front layer, and onDraw draws nothing until
 * that happens. Cancellation and failure are ignored, which leaves the slot empty.
 */
package com.brivonex.marriage.platform.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FirstImageLoadListener implements ImageLoadingListener {
    final AlbumHeaderView owner;

    FirstImageLoadListener(AlbumHeaderView albumHeaderView) {
        this.owner = albumHeaderView;
    }

    public void onLoadingCancelled(String str, View view) {
    }

    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        Bitmap centerCrop = this.owner.centerCrop(bitmap, AlbumHeaderView.targetWidth, AlbumHeaderView.targetHeight);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        this.owner.frontBitmap = this.owner.firstBitmap = centerCrop;
        // With a single album, the back layer is the same bitmap, so the cross-fade shows one
        // image.
        if(this.owner.headerAlbums.size() == 1)
            this.owner.backBitmap = this.owner.frontBitmap;
        // Restarts the clock at 258: front alpha 254, back alpha 2.
        this.owner.frameCounter = 257 +1;
    }

    public void onLoadingFailed(String str, View view, FailReason failReason) {
    }

    public void onLoadingStarted(String str, View view) {
    }
}
