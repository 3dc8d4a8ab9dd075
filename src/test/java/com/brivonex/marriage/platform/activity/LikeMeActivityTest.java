/*
 * Checks the screen that lists users who greeted the logged-in user. 25 users greet her through
 * the server, and the me tab's row opens the screen. The first load shows the newest greeting
 * first, scrolling to the end fetches the rest, and tapping a row starts that sender's profile
 * screen.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

@RunWith(RobolectricTestRunner.class)
public class LikeMeActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	@Test
	public void whoGreetedMePagesFromTheServerAndOpensTheirProfile() throws Exception {
		JSONObject me = AppDriver.logIn("0");
		// Each of the 25 senders, named man0 to man24, is granted gold and then pushes a greeting
		// with his own token, so man24 greets last.
		for (int i = 0; i < 25; i++) {
			JSONObject man = AppDriver.otherUser("1", 30, "user_name", "man" + i);
			AppDriver.server().grantGold(man.getString("id"), 2);
			AppDriver.call("found.php?action=pushAllMsg&users=" + me.getString("id") + "&msg=hi&token=" + man.getString("token"));
		}
		// the me tab's row opens it
		Activity main = AppDriver.launch(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_me_btn).performClick();
		AppDriver.settle(500);
		AppDriver.shown(main.getWindow().getDecorView(), R.id.likeme_container).performClick();
		Activity screen = AppDriver.open(AppDriver.nextStarted());
		assertEquals(LikeMeActivity.class, screen.getClass());
		AppDriver.settle(800);
		ListView list = screen.findViewById(R.id.listview);
		// The first load gives 21 items: 20 of the 25 greetings plus one more list item. man24 in
		// the first row shows the newest greeting comes first.
		assertEquals(20 + 1, list.getCount());
		assertEquals("man24", ((TextView) list.getChildAt(0).findViewById(R.id.username_texv)).getText().toString());
		AppDriver.scrollToEnd(list);
		AppDriver.settle(800);
		// After scrolling to the end, the other 5 greetings load and the count is exactly 25, so
		// the extra item from the first load is no longer counted.
		assertEquals(25, list.getCount());

		MeVisitActivityTest.tapRow(list, 0);
		Intent profile = AppDriver.nextStarted();
		assertEquals(screen.getString(R.string.class_profile_activity), profile.getComponent().getClassName());
		assertEquals("man24", profile.getStringExtra("user_name"));
	}
}
