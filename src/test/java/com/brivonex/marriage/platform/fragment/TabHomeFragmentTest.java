/*
 * One Robolectric test of the home tab's two pages, as a user logged in with sex "1". A synthetic
 * swipe turns the pager to the nearby page, and the radio buttons must follow. A tap on recommend
 * turns it back, and the filter button opens the search screen.
 */
package com.brivonex.marriage.platform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabHomeFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("1");
	}

	@Test
	public void recommendAndNearbySwitchBySwipeAndTapAndTheFilterOpensTheSearch() throws Exception {
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		AppDriver.settle(500);
		ViewPager pager = main.findViewById(R.id.viewpager);
		// The swipe presses at x 300, then makes ten moves 28 px left every 20 ms, and lifts at x
		// 20 at 220 ms, a quick 280 px drag to the left.
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 300 - i * 28, 200, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 20, 200, 0));
		AppDriver.settle(500);
		assertEquals(1, pager.getCurrentItem());
		// Swiping also checks the nearby radio button, so the buttons and pages stay in step.
		assertTrue(((RadioButton) main.findViewById(R.id.home_nearby_btn)).isChecked());
		main.findViewById(R.id.home_recommend_btn).performClick();
		// The tap turns the page at once, with no settle needed.
		assertEquals(0, pager.getCurrentItem());
		main.findViewById(R.id.filter).performClick();
		assertEquals(SearchActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
	}
}
