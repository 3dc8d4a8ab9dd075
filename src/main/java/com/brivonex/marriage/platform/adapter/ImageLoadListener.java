/*
 * Progress callback for one ImagePagerAdapter page. It shows the bar when loading starts and hides
 * it on completion, failure or cancel. Every callback does nothing when the bar is null.
 */
package com.brivonex.marriage.platform.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.g.a.b.a.b_2;
import com.g.a.b.f.a_2;

import d.a.a.a.d_2;

class ImageLoadListener implements a_2 {

    final ImagePagerAdapter adapter;
    final ProgressBar progressBar;
    final d_2 photoView;

    ImageLoadListener(ImagePagerAdapter adapter, ProgressBar progressBar, d_2 photoView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            photoView.j();
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, b_2 failReason) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
