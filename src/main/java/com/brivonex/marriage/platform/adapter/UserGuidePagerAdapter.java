/*
 * Creates one UserGuideFragment per entry of AppStore.getUserGuideList(). Each entry is looked up
 * with ac.a as a mipmap name, and the resulting id is passed as "user_guide_fragment".
 */
package com.brivonex.marriage.platform.adapter;

import android.os.Bundle;
import android.support.v4.b.ah;
import android.support.v4.b.as;
import android.support.v4.b.v;

import com.jayfeng.lesscode.core.ac;
import com.jayfeng.lesscode.core.ad;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.fragment.UserGuideFragment;

public class UserGuidePagerAdapter extends as {

	public UserGuidePagerAdapter(ah fm) {
		super(fm);
	}
	
	@Override
	public v a(int position) {
		// The position is expected to be below the list length, which b() reports as the page
		// count.
		v fragment = new UserGuideFragment();
		int resourceId = ac.a(AppStore.getAppContext(),
				AppStore.getUserGuideList()[position],
				ad.MIPMAP);
        Bundle args = new Bundle();
        args.putInt("user_guide_fragment", resourceId);
        fragment.setArguments(args);
        return fragment;
	}

	@Override
	public int b() {
		return AppStore.getUserGuideList().length;
	}

}
