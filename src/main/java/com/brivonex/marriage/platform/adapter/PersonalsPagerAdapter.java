/*
 * Gives two PersonalsSortListFragment pages that differ only in their "sex" argument: "1" at
 * position 0 and "0" at position 1. Any other position returns null.
 */
package com.brivonex.marriage.platform.adapter;

import android.os.Bundle;
import android.support.v4.b.ah;
import android.support.v4.b.as;
import android.support.v4.b.v;

import com.brivonex.marriage.platform.fragment.PersonalsSortListFragment;

public class PersonalsPagerAdapter extends as {
	public PersonalsPagerAdapter(ah fm) {
		super(fm);
	}

	@Override
	public v a(int position) {
		v fragment = null;
		if (position == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("sex", "1");
			fragment = new PersonalsSortListFragment();
			fragment.setArguments(bundle);
		} else if (position == 1) {
			Bundle bundle = new Bundle();
			bundle.putString("sex", "0");
			fragment = new PersonalsSortListFragment();
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	@Override
	public int b() {
		return 2;
	}
}
