/*
 * Pages through a fixed list of views, matched by index with image paths. Instantiating a page
 * attaches its view and wraps its ImageView in d_2, whose taps message the handler. It then loads
 * imageHost plus the path, sized to AppStore.getImageWidth, with progress callbacks. Destroying a
 * page detaches it and clears its bitmap.
 */
package com.brivonex.marriage.platform.adapter;

import android.os.Handler;
import android.support.v4.view.bs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.g.a.b.g_2;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;

import d.a.a.a.d_2;

import java.util.List;

public class ImagePagerAdapter extends bs {

	private List<View> views;
	private List<String> imageUrls;
	/**
	 * Package-visible so PhotoTapListener can send to it.
	 */
	Handler handler;

	public ImagePagerAdapter(List<View> views, Handler handler, List<String> imageUrls) {
		this.views = views;
		this.imageUrls = imageUrls;
		this.handler = handler;
	}

	@Override
	public int b() {
		// The count comes from views, so imageUrls needs at least as many entries or get(position)
		// throws.
		return views.size();
	}

	@Override
	public Object a(ViewGroup viewGroup, int position) {
		View view = views.get(position);
		viewGroup.addView(view);

		ImageView img = ap.a(view, R.id.img);
		d_2 photoView = new d_2(img);
		photoView.a(new PhotoTapListener(this));
		final ProgressBar progressBar = ap.a(view, R.id.progress);
		String imageUrl = UrlBuilder.buildAvatarUrl(
				UrlBuilder.imageHost + imageUrls.get(position),
				AppStore.getImageWidth());
		g_2.a().a(imageUrl, img,
				AppStore.getPlainImageOptions(),
				new ImageLoadListener(this, progressBar, photoView));

		return view;
	}

	@Override
	public void a(ViewGroup viewGroup, int i, Object obj) {
		// Clearing the bitmap stops the detached page from holding its image until the view is
		// reused.
		viewGroup.removeView((View)obj);

		ImageView imageView = ap.a((View) obj, R.id.img);
		imageView.setImageBitmap(null);
	}

	@Override
	public boolean a(View view, Object o) {
		// The page object is the view itself, as returned by instantiation above.
		return view == o;
	}

}
