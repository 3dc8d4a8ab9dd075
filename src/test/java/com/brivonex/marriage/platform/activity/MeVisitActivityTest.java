/*
 * Tests the list of people who visited my profile. visitors signs in with the given sex, has that
 * many users of the other sex record a visit through setUserVisit, then opens the screen. tapRow
 * and assertVipDialog are package-visible helpers. A woman's list loads 20 at a time and a tap
 * opens the visitor's profile. A man without the visitor privilege gets the VIP dialog instead.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeVisitActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/** Signs in, lets this many other users look at my profile, and opens my visitors as the me tab does. */
	private static ListView visitors(String sex, int count) throws Exception {
		JSONObject me = AppDriver.logIn(sex);
		for (int i = 0; i < count; i++) {
			// Visitors are of the opposite sex: sex "1" gets visitors of sex "0", and any other
			// value gets "1".
			String token = AppDriver.otherUser("1".equals(sex) ? "0" : "1", 30).getString("token");
			AppDriver.call("user.php?action=setUserVisit&type=1&userid=" + me.getString("id") + "&token=" + token);
		}
		Activity screen = AppDriver.launch(MeVisitActivity.class, new Intent());
		AppDriver.settle(800);
		return screen.findViewById(R.id.listview);
	}

	static void tapRow(ListView list, int position) {
		// performItemClick needs the row's child view. ListView keeps only visible rows as
		// children, so the child index is the position minus the first visible position; for
		// example, position 12 with row 10 at the top is child 2.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
	}

	static void assertVipDialog(ListView list) {
		// No activity may have started, since the dialog takes the place of the profile
		// navigation.
		assertNull(AppDriver.nextStarted());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(list.getContext().getString(R.string.dialog_content_open_vip_favorite),
				((TextView) dialog.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void myVisitorsPageFromTheServerAndOpenTheirProfile() throws Exception {
		ListView list = visitors("0", 25);
		// The first page holds 20 visitors plus one extra item. Scrolling to the end loads the
		// rest, and the count becomes exactly 25, with no extra item.
		assertEquals(20 + 1, list.getCount());
		AppDriver.scrollToEnd(list);
		AppDriver.settle(800);
		assertEquals(25, list.getCount());

		tapRow(list, list.getFirstVisiblePosition());
		Intent profile = AppDriver.nextStarted();
		assertEquals(list.getContext().getString(R.string.class_profile_activity), profile.getComponent().getClassName());
		// The profile intent carries the tapped row's displayed name as user_name.
		assertEquals(((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString(),
				profile.getStringExtra("user_name"));
	}

	@Test
	public void aManWithoutTheVisitorPrivilegeGetsTheVipDialog() throws Exception {
		ListView list = visitors("1", 1);
		tapRow(list, 0);
		assertVipDialog(list);
	}
}
