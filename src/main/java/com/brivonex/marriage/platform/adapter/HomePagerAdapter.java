/*
 * Returns the home page fragments: recommendations at position 0 and nearby at position 1. When
 * AppConfig.enableCrashReport is set, the count is 1, so only the recommendation page is shown.
 */
package com.brivonex.marriage.platform.adapter;

import android.support.v4.b.ah;
import android.support.v4.b.as;
import android.support.v4.b.v;

import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.fragment.HomeNearbyFragment;
import com.brivonex.marriage.platform.fragment.HomeRecommendFragment;

public class HomePagerAdapter extends as {

	public HomePagerAdapter(ah fm) {
		super(fm);
	}

	@Override
	public v a(int position) {
		// Positions other than 0 and 1 return null.
		v fragment = null;
		if (position == 0) {
			fragment = new HomeRecommendFragment();
		} else if (position == 1) {
			fragment = new HomeNearbyFragment();
		}
		return fragment;
	}

	@Override
	public int b() {
		if (AppConfig.enableCrashReport) {
			return 1;
		} else {
			return 2;
		}
	}
}
