/*
 * Shows one image full screen, using the "image" intent extra and p.a(this) passed to
 * UrlBuilder.buildAvatarUrl. The loading listener shows progressBar when loading starts and hides
 * it on failure, completion or cancel, adding a toast on failure. mAttacher wraps imageView and is
 * created only after the load has been started, so the completion callback checks it for null
 * before calling j().
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.g.a.b.a.b_2;
import com.g.a.b.g_2;
import com.g.a.b.f.a_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;

import d.a.a.a.d_2;

public class FullScreenImageViewActivity extends ExtendBaseActivity {

    private String imageUrl;
    private ImageView imageView;
    /**
     * Assigned as the last step of onCreate, after the image request has been started.
     */
    d_2 mAttacher;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image_view);

        imageUrl = getIntent().getStringExtra("image");
        imageView = ap.a(this, R.id.image);
        progressBar = ap.a(this, R.id.progress);

        String mUrl = UrlBuilder.buildAvatarUrl(imageUrl, p.a(this));

        g_2.a().a(mUrl, imageView, AppStore.getPlainImageOptions(),
                new a_2() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Each callback checks progressBar for null before touching it.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, b_2 failReason) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                            // The failure toast sits inside the null check, so it only appears
                            // when progressBar was found.
                            toast(getResources().getString(R.string.toast_imag_load_failure_text));
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (progressBar != null) {
                            // The guard covers a completion that arrives before mAttacher is
                            // assigned at the end of onCreate; in that case j() is skipped.
                            if (mAttacher != null) {
                                mAttacher.j();
                            }
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
        mAttacher = new d_2(imageView);
    }
}
