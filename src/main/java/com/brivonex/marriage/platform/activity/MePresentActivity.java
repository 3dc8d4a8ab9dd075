/*
 * Two-tab gift screen: a ViewPager backed by PresentPagerAdapter, kept in step with two radio
 * buttons for pages 0 (not received) and 1 (received). Checking a button moves the pager to its
 * page. Selecting a page checks the matching button, whose listener then sets the pager to the
 * page it already shows.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.adapter.PresentPagerAdapter;

public class MePresentActivity extends ExtendBaseActivity {

	private ImageView left;
	RadioButton unreceive_btn;
	RadioButton receive_btn;
	ViewPager viewPager;
	/**
	 * Page indexes the two buttons move the pager to.
	 */
	public static final int TAB_UNRECIEVE = 0;
	public static final int TAB_RECIEVE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_present);

		left = ap.a(this, R.id.left);

		Drawable leftDrawable = getResources().getDrawable(
				R.mipmap.nav_btn_return_normal);
		Drawable newleftDrawable = q
				.a(leftDrawable, getResources().getColorStateList(
						R.color.global_item_drawable_tint_color));

		left.setImageDrawable(newleftDrawable);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		unreceive_btn = (RadioButton) ap.a(this, R.id.unreceive_btn);
		unreceive_btn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unchecking also fires this listener with isChecked false, which is
						// ignored, so only the newly checked button moves the pager.
						if (isChecked) {
							event("me_present_tab_unreceived");
							// viewPager is assigned further down in onCreate; the listener reads
							// the field only when it fires.
							viewPager.setCurrentItem(TAB_UNRECIEVE);
						}
					}
				});

		receive_btn = (RadioButton) ap.a(this, R.id.receive_btn);
		receive_btn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							event("me_present_tab_received");
							viewPager.setCurrentItem(TAB_RECIEVE);
						}
					}
				});

		unreceive_btn = (RadioButton) ap.a(this, R.id.unreceive_btn);
		viewPager = (ViewPager) ap.a(this, R.id.viewpager);
		viewPager.setAdapter(new PresentPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions other than 0 and 1 leave both buttons as they are.
				if (position == 0)
					unreceive_btn.setChecked(true);
				else if (position == 1)
					receive_btn.setChecked(true);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

}
