/*
 * Tests of the home tab's nearby list as a user logged in with sex "1" sees it. setUp places that
 * user at 39.90, 116.40, so every distance shown is measured from there. openNearby taps the
 * nearby button and picks, from the pager's pages, the one without the switch_list button, which
 * only the recommend page has. likedBy fetches a woman's list of who greeted her, so a greeting's
 * effect is checked on the server rather than only in the row.
 */
package com.brivonex.marriage.platform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeNearbyFragmentTest {

	/**
	 * Own user id, looked for in likedBy results.
	 */
	private String me;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		JSONObject user = AppDriver.logIn("1");
		me = user.getString("id");
		AppDriver.profile(user.getString("token"), "last_lat", "39.90", "last_lng", "116.40");
	}

	/** The nearby list of the home tab, tapped open on the main screen. */
	private static ListView openNearby() {
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		AppDriver.settle(500);
		main.findViewById(R.id.home_nearby_btn).performClick();
		AppDriver.settle(1000);
		ViewPager pager = main.findViewById(R.id.viewpager);
		// Tapping the nearby button must move the pager to page 1 before the page is searched for.
		assertEquals(1, pager.getCurrentItem());
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The nearby page is recognised by lacking switch_list. If every page has it, the
			// helper fails with an AssertionError.
			if (pager.getChildAt(i).findViewById(R.id.switch_list) == null) {
				return pager.getChildAt(i).findViewById(R.id.listview);
			}
		}
		throw new AssertionError("no nearby page");
	}

	/**
	 * The whole response as one string; callers only check whether it contains an id.
	 */
	private static String likedBy(JSONObject user) throws Exception {
		return AppDriver.call("notice.php?action=getUserRersonalsList&token=" + user.getString("token")).toString();
	}

	@Test
	public void womenShowNearestFirstWithTheirDistanceAndOpenAProfile() throws Exception {
		// Bella is far away and Carl is a man, so the list holds two women (footer excluded), Anna
		// first.
		AppDriver.otherUser("0", 26, "user_name", "Bella", "last_lat", "31.23", "last_lng", "121.47");
		JSONObject anna = AppDriver.otherUser("0", 25, "user_name", "Anna", "last_lat", "39.91", "last_lng", "116.40");
		AppDriver.otherUser("1", 30, "user_name", "Carl", "last_lat", "39.90", "last_lng", "116.40");
		ListView list = openNearby();
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		View first = list.getChildAt(0);
		assertEquals("Anna", ((TextView) first.findViewById(R.id.title)).getText().toString());
		// Anna sits 0.01 degrees of latitude north, about 1.1 km, shown with one decimal.
		assertEquals("1.1km", ((TextView) first.findViewById(R.id.distance)).getText().toString());
		// Bella is roughly a thousand kilometres away, so her distance starts with "10".
		assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.distance)).getText().toString().startsWith("10"));
		list.performItemClick(first, 0, 0);
		Intent profile = AppDriver.nextStarted();
		assertEquals(anna.getString("id"), profile.getStringExtra("user_id"));
		// The default of true makes this prove the list sets user_hot to false for a woman who is
		// not hot.
		assertFalse(profile.getBooleanExtra("user_hot", true));
	}

	@Test
	public void loadsTheNextHundredAtTheEnd() throws Exception {
		// 101 women against a page of 100: the first load shows 100, and reaching the end loads
		// the last one.
		for (int i = 0; i < 101; i++) {
			AppDriver.otherUser("0", 25);
		}
		ListView list = openNearby();
		assertEquals(100, list.getAdapter().getCount() - list.getFooterViewsCount());
		AppDriver.scrollToEnd(list);
		AppDriver.settle(1500);
		assertEquals(101, list.getAdapter().getCount() - list.getFooterViewsCount());
	}

	@Test
	public void greetsAWomanOnceButAHotOneOnlyAsVip() throws Exception {
		JSONObject anna = AppDriver.otherUser("0", 25, "user_name", "Anna");
		ListView list = openNearby();
		list.getChildAt(0).findViewById(R.id.like).performClick();
		AppDriver.settle(1500);
		assertTrue(likedBy(anna).contains(me));
		// After a greeting the like button is disabled, so the same woman cannot be greeted twice.
		assertFalse(list.getChildAt(0).findViewById(R.id.like).isEnabled());

		JSONObject bella = AppDriver.otherUser("0", 25, "user_name", "Bella");
		// Bella is made hot after the first list loaded, so the main screen is opened again to
		// reload it, and she comes second.
		AppDriver.makeHot(bella.getString("id"));
		list = openNearby();
		View row = list.getChildAt(1);
		assertEquals("Bella", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.hot).getVisibility());
		row.findViewById(R.id.like).performClick();
		AppDriver.settle(1000);
		// Without VIP, greeting a hot woman shows a dialog mentioning VIP, records nothing on the
		// server and leaves the button enabled.
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString().contains("VIP"));
		assertFalse(likedBy(bella).contains(me));
		assertTrue(row.findViewById(R.id.like).isEnabled());
	}
}
