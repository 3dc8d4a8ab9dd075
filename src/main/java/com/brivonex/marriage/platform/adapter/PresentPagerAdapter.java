/*
 * Gives two PresentListFragment pages that differ only in their integer "state" argument: 0 at
 * position 0 and 1 at position 1. Positions outside these return null.
 */
package com.brivonex.marriage.platform.adapter;

import android.os.Bundle;
import android.support.v4.b.ah;
import android.support.v4.b.as;
import android.support.v4.b.v;

import com.brivonex.marriage.platform.fragment.PresentListFragment;

public class PresentPagerAdapter extends as {

	public PresentPagerAdapter(ah fm) {
		super(fm);
	}

	@Override
	public v a(int position) {
		v fragment = null;
		if (position == 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("state", 0);
			fragment = new PresentListFragment();
			fragment.setArguments(bundle);
		} else if (position == 1) {
			Bundle bundle = new Bundle();
			bundle.putInt("state", 1);
			fragment = new PresentListFragment();
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	@Override
	public int b() {
		return 2;
	}

}
