/*
 * Shows the current user's avatar and lets them replace it. The image picker returns paths, the
 * first path goes to AvatarClipActivity, and the clip result decides whether the screen closes.
 * With no avatar yet the picker opens at once, and backing out of it closes the screen, since
 * there is nothing to show.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.SpiceManager;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class MeImageActivity extends ExtendBaseActivity {

	private ImageView meImgView;
	private Button seleteimgView;

	private SpiceManager spiceManager = new SpiceManager(
			HttpClientSpiceService.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_image);

		initHeaderView(getString(R.string.title_activity_me_image), true);

		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		spiceManager.start(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		if (spiceManager.b()) {
			spiceManager.c();
		}
		super.onStop();
	}

	private void initView() {
		meImgView = ap.a(this, R.id.me_img);
		seleteimgView = ap.a(this, R.id.seleteimg);
		initImg();
		seleteimgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				event("head_change");
				// Picker extras: camera shown, at most 9 images, mode 0; request code 7856 marks
				// the picker's result in onActivityResult.
				Intent intent = new Intent(MeImageActivity.this,
						MultiImageSelectorActivity.class);
				intent.putExtra("show_camera", true);
				intent.putExtra("max_select_count", 9);
				intent.putExtra("select_count_mode", 0);
				startActivityForResult(intent, 7856);
			}
		});
	}

	/**
	 * With no user or an empty image path it opens the picker; otherwise it loads a thumbnail of
	 * imageHost plus the path, sized by p.a(200.0F), using placeholder options chosen by the
	 * current user's sex.
	 */
	public void initImg() {
		if (AppStore.getUser(true) == null
				|| TextUtils.isEmpty(AppStore.getUser(true).getImg())) {
			Intent intent = new Intent(this, MultiImageSelectorActivity.class);
			intent.putExtra("show_camera", true);
			intent.putExtra("max_select_count", 9);
			intent.putExtra("select_count_mode", 0);
			startActivityForResult(intent, 7856);
		} else {
			String imageUrl = UrlBuilder.buildThumbnailUrl(
					UrlBuilder.imageHost + AppStore.getUser(true).getImg(),
					p.a(200.0F));
			z.a("imageUrl:" + imageUrl);
			ImageLoader.getInstance().a(imageUrl,
					meImgView,
					AppStore.getAvatarOptionsBySex(AppStore.getCurrentUser()
							.getSex()));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 7850 is the clip result: the screen closes after a successful clip, or whenever the user
		// still has no avatar.
		if (requestCode == 7850) {
			if (AppStore.getUser(true) == null
					|| TextUtils.isEmpty(AppStore.getUser(true).getImg())
					|| resultCode == android.app.Activity.RESULT_OK) {
				finish();
			}
		}

		// A successful clip result also reaches this branch but matches no request code here, so
		// it does nothing more.
		if (resultCode == android.app.Activity.RESULT_OK) {
			if (requestCode == 7856) {
				ArrayList<String> selected = data
						.getStringArrayListExtra("select_result");
				// Only the first selected path is sent for clipping; an empty selection starts
				// nothing.
				if (selected.size() > 0) {
					Intent intent = new Intent(MeImageActivity.this,
							AvatarClipActivity.class);
					intent.putExtra("path", selected.get(0));
					intent.putExtra("from", 0);
					startActivityForResult(intent, 7850);
				}
			}
		} else {
			// A cancelled or failed result of either request closes the screen only while the user
			// has no avatar.
			if (AppStore.getUser(true) == null
					|| TextUtils.isEmpty(AppStore.getUser(true).getImg())) {
				finish();
			}
		}
	}

}
