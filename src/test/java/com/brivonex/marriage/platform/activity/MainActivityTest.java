/*
 * Exercises the tabbed main screen for a logged-in user. Tab taps swap which views are shown.
 * Intent extras either check the message tab or start the recommendation screen. Back needs two
 * presses to exit, and a LogoutEvent finishes the screen. A chat message from another user raises
 * the message tab's badge, and a picture returned to the screen is uploaded as the avatar. Most
 * steps settle queued work before checking.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.event.LogoutEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/**
	 * Only a non-null result from AppDriver.shown under the window's decor view counts as shown.
	 */
	private static boolean shows(Activity main, int id) {
		return AppDriver.shown(main.getWindow().getDecorView(), id) != null;
	}

	@Test
	public void theTabsSwitchByTap() throws Exception {
		AppDriver.logIn("1");
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		AppDriver.settle(1000);
		assertTrue(shows(main, R.id.home_recommend_btn));
		main.findViewById(R.id.tab_message_btn).performClick();
		AppDriver.settle(500);
		// The message tab has no conversations yet, so its empty view is shown and the home tab's
		// button is not.
		assertTrue(shows(main, R.id.empty));
		assertFalse(shows(main, R.id.home_recommend_btn));
		main.findViewById(R.id.tab_discover_btn).performClick();
		AppDriver.settle(1000);
		assertTrue(shows(main, R.id.rank_rich_btn));
		main.findViewById(R.id.tab_me_btn).performClick();
		AppDriver.settle(1000);
		assertTrue(shows(main, R.id.me_img));
		assertFalse(shows(main, R.id.rank_rich_btn));
		main.findViewById(R.id.tab_home_btn).performClick();
		AppDriver.settle(200);
		assertTrue(shows(main, R.id.home_recommend_btn));
	}

	@Test
	public void aConversationNoticeOpensTheMessageTab() throws Exception {
		AppDriver.logIn("1");
		// to_conversation must both check the message tab button and show that tab's empty view.
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent().putExtra("to_conversation", true));
		AppDriver.settle(500);
		assertTrue(((RadioButton) main.findViewById(R.id.tab_message_btn)).isChecked());
		assertTrue(shows(main, R.id.empty));
	}

	@Test
	public void afterRegistrationTheRecommendedUsersOpen() throws Exception {
		AppDriver.logIn("0");
		// With main set to 1, the screen starts RecommendActivity as soon as it launches.
		AppDriver.launch(MainActivity.class, new Intent().putExtra("main", 1));
		assertEquals(RecommendActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
	}

	@Test
	public void backTwiceExitsAndLogOutCloses() throws Exception {
		AppDriver.logIn("1");
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		// The first back press only toasts the exit message and keeps the screen; the second
		// finishes it.
		main.onBackPressed();
		assertEquals(main.getString(R.string.exit_app_message), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());

		// A fresh main screen must also finish once the LogoutEvent on the next line is handed
		// over.
		main = AppDriver.launch(MainActivity.class, new Intent());
		b.a.a.c_2.a().c(new LogoutEvent());
		assertTrue(main.isFinishing());
	}

	@Test
	public void theChatSocketBringsAMessageToTheMessageTab() throws Exception {
		String me = AppDriver.logIn("1").getString("id");
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		AppDriver.settle(1000);
		// Another user with sex 0 and age 25 sends hi to me. After settling, the badge is the
		// first child of its container and reads 1 for that single message.
		AppDriver.say(AppDriver.otherUser("0", 25).getString("token"), me, "hi");
		AppDriver.settle(1000);
		View badge = ((ViewGroup) main.findViewById(R.id.tab_message_badgeview_container)).getChildAt(0);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", ((TextView) badge).getText().toString());
	}

	@Test
	public void thePickedAvatarIsUploaded() throws Exception {
		JSONObject me = AppDriver.logIn("1");
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		ArrayList<String> paths = new ArrayList<>();
		paths.add(AppDriver.picture("avatar", 64, 64));
		// The screen receives request code 7856 with the path of a 64 by 64 picture under
		// select_result.
		shadowOf(main).callOnActivityResult(7856, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
		AppDriver.settle(2000);
		JSONObject user = AppDriver.call("user.php?action=getUserInfo&userid=" + me.getString("id")).getJSONObject("result");
		// The user record fetched again from the server must now hold a non-empty img.
		assertFalse(user.getString("img").isEmpty());
	}
}
