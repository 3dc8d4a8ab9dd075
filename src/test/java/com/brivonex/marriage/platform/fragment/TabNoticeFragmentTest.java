/*
 * Tests the personals board that the discover tab shows when the platform.mode property is
 * "notice". Before each test, the logged-in man (user "1") and a second user, Ann, each publish a
 * notice on the in-memory server, and the main screen is opened on the discover tab. The tests
 * then read the boys' and girls' pages, tap entries and pull the list to refresh.
 */
package com.brivonex.marriage.platform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabNoticeFragmentTest {

	JSONObject me;
	JSONObject ann;
	MainActivity main;

	/** The user of this token publishes a personal ad (the server charges 60 gold, granted here). */
	public static void publish(JSONObject user) throws Exception {
		// setUserNotice takes its fee from this balance, so without the grant the call would be
		// refused for lack of gold.
		AppDriver.server().grantGold(user.getString("id"), 60);
		AppDriver.call("notice.php?action=setUserNotice&type=1&my_advantage=kind&like_friend=honest&user_content=hello&token="
				+ user.getString("token"));
	}

	/** The app starts in the mode whose discover tab is the personals board, as the platform.mode setting gives it. */
	@BeforeClass
	public static void noticeMode() {
		// Set before any test in the class launches the app. defaultMode clears it after the last
		// test so other test classes start in the default mode.
		System.setProperty("platform.mode", "notice");
	}

	@AfterClass
	public static void defaultMode() {
		System.clearProperty("platform.mode");
	}

	/** The app's main screen on the discover tab. */
	public static MainActivity board() {
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_discover_btn).performClick();
		// Gives the board's load from the server time to finish before the lists are read.
		AppDriver.settle(1500);
		return main;
	}

	/** The list of the board's page i: 0 the boys, 1 the girls. */
	static ListView page(MainActivity main, int i) {
		View root = main.findViewById(R.id.more_details);
		// Climbs from the more_details view to the first ancestor that holds the view pager, then
		// takes the list inside the pager's child i.
		while (root.findViewById(R.id.viewpager) == null) {
			root = (View) root.getParent();
		}
		return ((ViewGroup) root.findViewById(R.id.viewpager)).getChildAt(i).findViewById(R.id.listview);
	}

	static String title(ListView list, int pos) {
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.title)).getText().toString();
	}

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
		ann = AppDriver.otherUser("0", 28, "user_name", "Ann");
		publish(me);
		publish(ann);
		main = board();
	}

	@Test
	public void boysAndGirlsAreListedSeenAndOnlyTheOppositeSexOpens() throws Exception {
		ListView boys = page(main, 0);
		ListView girls = page(main, 1);
		assertEquals(me.getJSONObject("user").getString("user_name"), title(boys, 0));
		assertEquals("Ann", title(girls, 0));
		// Tapping my own entry on the boys' page starts nothing, because only users of the
		// opposite sex open a profile.
		boys.performItemClick(null, 0, 0);
		assertNull(AppDriver.nextStarted());
		girls.performItemClick(null, 0, 0);
		Intent profile = AppDriver.nextStarted();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(ann.getString("id"), profile.getStringExtra("user_id"));
		// Opening Ann's profile also counts one view of her notice on the server, read back here
		// through getUserNotice.
		assertEquals("1", AppDriver.call("notice.php?action=getUserNotice&userid=" + ann.getString("id"))
				.getJSONObject("result").getString("view_num"));
	}

	@Test
	public void pullingDownReloadsTheBoard() throws Exception {
		// Bea publishes after the board has loaded, so the girls' list still shows only Ann until
		// it is pulled down.
		publish(AppDriver.otherUser("0", 25, "user_name", "Bea"));
		main.findViewById(R.id.notice_girl_btn).performClick();
		AppDriver.settle(300);
		ListView girls = page(main, 1);
		assertEquals(1, girls.getAdapter().getCount());
		AppDriver.pullDown((View) girls.getParent());
		AppDriver.settle(1000);
		assertEquals(2, girls.getAdapter().getCount());
		// Bea comes first because the server orders each board with the latest publication first.
		assertEquals("Bea", title(girls, 0));
	}
}
