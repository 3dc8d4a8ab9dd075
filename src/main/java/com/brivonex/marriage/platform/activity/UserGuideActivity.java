/*
 * Shows the user guide pages in a ViewPager with a circle indicator. When AppStore has no guide
 * pages, it forwards straight to the main screen or the registration screen, chosen by the
 * "user_guide" intent extra. On each creation it also passes AppStore.userGuideKey and n.b() to
 * af.a.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.jayfeng.lesscode.core.af;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.b_2;
import com.jayfeng.lesscode.core.n;
import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.adapter.UserGuidePagerAdapter;
import com.brivonex.marriage.platform.common.AppStore;
import com.viewpagerindicator.CirclePageIndicator;

public class UserGuideActivity extends ExtendBaseActivity {
	public static final int TO_LOGIN = 0;
	public static final int TO_MAIN = 1;
	private UserGuidePagerAdapter pageAdapter = null;
	private ViewPager pager = null;
	private CirclePageIndicator indicator = null;
	private int toActivity = TO_LOGIN; // 0 = to login , 1 = to main

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		b_2.a(this);

		// A missing extra falls back to TO_LOGIN, which leads to the registration screen when
		// there are no guide pages.
		toActivity = getIntent().getIntExtra("user_guide", TO_LOGIN);

		if (AppStore.getUserGuideList().length == 0) {

			if (toActivity == TO_MAIN) {
				Intent intent = new Intent();
				intent.setClassName(getPackageName(),
						getString(R.string.class_main_activity));
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClassName(getPackageName(),
						getString(R.string.class_regist_activity));
				startActivity(intent);
			}
			// Execution continues past finish(), so the setup below still runs before the activity
			// closes.
			finish();
		}

		setContentView(R.layout.activity_user_guide);

		pageAdapter = new UserGuidePagerAdapter(getSupportFragmentManager());

		pager = ap.a(this, R.id.pager);
		pager.setAdapter(pageAdapter);

		indicator = ap.a(this, R.id.indicator);
		indicator.setViewPager(pager);
		// The radius and stroke width are sized through p.a. Unselected dots are semi-transparent
		// white and the selected dot is opaque white.
		indicator.setRadius(p.a(3));
		indicator.setPageColor(0x88ffffff);
		indicator.setFillColor(0xffffffff);
		indicator.setStrokeWidth(p.a(0));

		af.a((Context) this, AppStore.userGuideKey, (Object) n.b());

	}
	
}
