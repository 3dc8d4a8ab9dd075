/*
 * Checks the search form. Its rows open wheel dialogs, the chosen values show on the form, and the
 * search button starts the result screen with one extra for each filter that was set. Rows are
 * tapped through their form_content child, wheels are turned by synthetic drags in spin, and
 * search taps the header's right_text. The logged-in sex and any server privilege decide which
 * filters ask for payment instead.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/** Taps a form row and gives the dialog it opens. */
	private static Dialog tap(Activity screen, int form) {
		// The tap goes to the row's form_content view. The returned dialog is Robolectric's latest
		// one, so this relies on the tap opening a new dialog.
		screen.findViewById(form).findViewById(R.id.form_content).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** A finger dragging the wheel up by this many rows. */
	private static void spin(Dialog dialog, int wheel, int rows) {
		WheelView view = dialog.findViewById(wheel);
		// One row is 36 scaled pixels; with a scaled density of 1, a 7-row spin drags 252 px, from
		// y 200 up to y -52.
		float row = 36 * view.getResources().getDisplayMetrics().scaledDensity;
		long t = SystemClock.uptimeMillis();
		// Every event shares the down time t and each move comes 20 ms after the last, so a drag
		// of n rows lifts at t + n * 20 + 20.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		for (int i = 1; i <= rows; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 10, 200 - i * row, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + rows * 20 + 20, MotionEvent.ACTION_UP, 10, 200 - rows * row, 0));
	}

	private static String value(Activity screen, int form) {
		return ((TextView) screen.findViewById(form).findViewById(R.id.form_value)).getText().toString();
	}

	private static void search(Activity screen) {
		screen.findViewById(R.id.right_text).performClick();
	}

	@Test
	public void ageHeightAndPlaceAreSetOnTheirWheelsAndSearched() throws Exception {
		AppDriver.logIn("1");
		SearchActivity screen = AppDriver.launch(SearchActivity.class, new Intent());
		Dialog age = tap(screen, R.id.age);
		spin(age, R.id.wheelview_min, 7);
		spin(age, R.id.wheelview_max, 4);
		age.findViewById(R.id.confirm).performClick();
		assertEquals("25-30 yrs", value(screen, R.id.age));
		Dialog height = tap(screen, R.id.height);
		spin(height, R.id.wheelview_min, 10);
		spin(height, R.id.wheelview_max, 14);
		height.findViewById(R.id.confirm).performClick();
		assertEquals("160-175 cm", value(screen, R.id.height));
		Dialog place = tap(screen, R.id.addr);
		spin(place, R.id.wheelview_min, 1);
		spin(place, R.id.wheelview_max, 1);
		place.findViewById(R.id.confirm).performClick();
		assertEquals("上海徐汇区", value(screen, R.id.addr));
		search(screen);
		Intent result = AppDriver.nextStarted();
		assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("25-30", result.getStringExtra("user_age"));
		assertEquals("160-175", result.getStringExtra("user_height"));
		assertEquals("上海徐汇区", result.getStringExtra("user_addr"));
		// Education was never touched, so no user_edu extra is sent.
		assertNull(result.getStringExtra("user_edu"));
	}

	@Test
	public void withoutAgeHeightOrPlaceItSaysSo() throws Exception {
		// Education alone is not enough: with no age, height or place, search only toasts and
		// starts no screen.
		AppDriver.logIn("0");
		SearchActivity screen = AppDriver.launch(SearchActivity.class, new Intent());
		Dialog edu = tap(screen, R.id.edu);
		spin(edu, R.id.wheelview, 4);
		edu.findViewById(R.id.confirm).performClick();
		assertEquals("本科", value(screen, R.id.edu));
		search(screen);
		assertEquals("您未设置搜索条件，请设置搜索条件后搜索", ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.nextStarted());
	}

	@Test
	public void anUnpaidManIsAskedToPayForWechatOnlyAndTheOtherFilters() throws Exception {
		AppDriver.logIn("1");
		SearchActivity screen = AppDriver.launch(SearchActivity.class, new Intent());
		// For an unpaid man, the wechat-only switch and the education row each open a VIP dialog
		// instead, and education keeps its non-exclusive value.
		screen.findViewById(R.id.weixin).performClick();
		Dialog vip = ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.dialog_content_open_vip_search),
				((TextView) vip.findViewById(R.id.content)).getText().toString());
		assertEquals("开通会员即可使用高级搜索!", ((TextView) tap(screen, R.id.edu).findViewById(R.id.content)).getText().toString());
		assertEquals(screen.getString(R.string.non_exclusive), value(screen, R.id.edu));
		Dialog age = tap(screen, R.id.age);
		// Confirming the age dialog without a spin still sets an age, so the search runs, but with
		// no wechat extra.
		age.findViewById(R.id.confirm).performClick();
		search(screen);
		assertFalse(AppDriver.nextStarted().hasExtra("user_wechat"));
	}

	@Test
	public void aVipManOpensTheSearchFromHomeAndAsksForWechatOnly() throws Exception {
		// Privilege 6 is granted on the server before the main screen loads, and 1 s of app time
		// lets it load before its filter button opens the search.
		AppDriver.server().grantPrivilege(AppDriver.logIn("1").getString("id"), 6);
		Activity main = AppDriver.launch(MainActivity.class, new Intent());
		AppDriver.settle(1000);
		main.findViewById(R.id.filter).performClick();
		Activity screen = AppDriver.open(AppDriver.nextStarted());
		screen.findViewById(R.id.weixin).performClick();
		tap(screen, R.id.age).findViewById(R.id.confirm).performClick();
		search(screen);
		// Here wechat-only is accepted and sent as true.
		assertTrue(AppDriver.nextStarted().getBooleanExtra("user_wechat", false));
	}
}
