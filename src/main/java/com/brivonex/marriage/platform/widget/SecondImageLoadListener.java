/*
 * Receives the second album image, crops it to the shared target size and recycles the download.
 * The crop is stored as secondBitmap and as the back layer, so it fades in beneath the first
 * image. The cancel and failure callbacks do nothing.
 */
package com.brivonex.marriage.platform.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SecondImageLoadListener implements ImageLoadingListener {
    final AlbumHeaderView owner;

    SecondImageLoadListener(AlbumHeaderView albumHeaderView) {
        this.owner = albumHeaderView;
    }

    public void onLoadingCancelled(String str, View view) {
    }

    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        Bitmap centerCrop = this.owner.centerCrop(bitmap, AlbumHeaderView.targetWidth, AlbumHeaderView.targetHeight);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        this.owner.backBitmap = this.owner.secondBitmap = centerCrop;
    }

    public void onLoadingFailed(String str, View view, FailReason failReason) {
    }

    public void onLoadingStarted(String str, View view) {
    }
}
