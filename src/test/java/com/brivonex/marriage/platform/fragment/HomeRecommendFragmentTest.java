/*
 * Tests of the home tab's recommend page, which shows women in a grid of three per row. Its
 * switch_list button turns it into one card at a time with like and message buttons. openRecommend
 * climbs from switch_list to the page that is the pager's direct child, and all lookups go through
 * AppDriver.shown, so only views on screen are found. setUp only resets state, so each test logs
 * in itself, and the hot-woman test creates the woman before logging in.
 */
package com.brivonex.marriage.platform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeRecommendFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/** The recommend page of the home tab as the main screen shows it. */
	private static View openRecommend() {
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		AppDriver.settle(1500);
		View page = main.findViewById(R.id.switch_list);
		// Climbs parents until the parent is the pager, so the whole page is returned, header,
		// list and ad slider included.
		while (!(page.getParent() instanceof ViewPager)) {
			page = (View) page.getParent();
		}
		return page;
	}

	private static int rows(ListView list) {
		// Grid rows only: the ad header and the loading footer are subtracted. With n women this
		// is n / 3 rounded up.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String likedBy(JSONObject user) throws Exception {
		return AppDriver.call("notice.php?action=getUserRersonalsList&token=" + user.getString("token")).toString();
	}

	/**
	 * Switches to single-card mode, then taps like on the visible card. The waits let the switch
	 * draw and the greeting request return.
	 */
	private static void greetFromTheList(View page) {
		page.findViewById(R.id.switch_list).performClick();
		AppDriver.settle(300);
		AppDriver.shown(page, R.id.like_container).performClick();
		AppDriver.settle(1000);
	}

	@Test
	public void theGridShowsWomenAndOpensAProfile() throws Exception {
		AppDriver.logIn("1");
		JSONObject anna = AppDriver.otherUser("0", 25, "user_name", "Anna");
		AppDriver.otherUser("0", 26, "user_name", "Bella");
		AppDriver.otherUser("1", 30, "user_name", "Carl");
		View page = openRecommend();
		String first = ((TextView) AppDriver.shown(page, R.id.name_1)).getText().toString();
		String second = ((TextView) AppDriver.shown(page, R.id.name_2)).getText().toString();
		assertTrue(first + second, (first + second).contains("Anna") && (first + second).contains("Bella"));
		// Only two women qualify (Carl is a man), so the row's third photo is not on screen.
		assertNull(AppDriver.shown(page, R.id.photo_3));
		// The grid's order between the two women is not fixed, so the test taps whichever photo
		// shows Anna.
		AppDriver.shown(page, "Anna".equals(first) ? R.id.photo_1 : R.id.photo_2).performClick();
		Intent profile = AppDriver.nextStarted();
		assertEquals("com.brivonex.marriage.platform.activity.ProfileActivity", profile.getComponent().getClassName());
		assertEquals(anna.getString("id"), profile.getStringExtra("user_id"));
	}

	@Test
	public void loadsMoreAtTheEndThenAPullGoesOnWhereItStopped() throws Exception {
		AppDriver.logIn("1");
		for (int i = 0; i < 35; i++) {
			AppDriver.otherUser("0", 25);
		}
		View page = openRecommend();
		ListView list = page.findViewById(R.id.listview);
		// 15 women in rows of three
		assertEquals(5, rows(list));
		AppDriver.scrollToEnd(list);
		AppDriver.settle(1000);
		assertEquals(10, rows(list));
		// The list goes back to the top first, so the drag reaches the pull-to-refresh header.
		list.setSelection(0);
		AppDriver.settle(100);
		AppDriver.pullDown(page.findViewById(R.id.fragment_rotate_header_with_listview_frame));
		AppDriver.settle(1500);
		// an unpaid user goes on after the last page seen: the last five; a recycled row shows no third
		assertEquals(2, rows(list));
		assertFalse(list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.name_3).isShown());
	}

	@Test
	public void theListGreetsAWomanOnceAndOpensTheChat() throws Exception {
		String me = AppDriver.logIn("1").getString("id");
		JSONObject anna = AppDriver.otherUser("0", 25, "user_name", "Anna");
		View page = openRecommend();
		greetFromTheList(page);
		assertEquals("Anna", ((TextView) AppDriver.shown(page, R.id.title)).getText().toString());
		assertTrue(likedBy(anna).contains(me));
		// Once greeted, the like area loses its listener, so a second tap does nothing. The
		// message area then opens the chat with her id.
		assertFalse(AppDriver.shown(page, R.id.like_container).hasOnClickListeners());
		AppDriver.shown(page, R.id.msg_container).performClick();
		Intent chat = AppDriver.nextStarted();
		assertEquals("com.brivonex.marriage.platform.activity.ChatActivity", chat.getComponent().getClassName());
		assertEquals(anna.getString("id"), chat.getStringExtra("user_id"));
	}

	@Test
	public void aHotWomanIsGreetedOnlyByAVip() throws Exception {
		JSONObject anna = AppDriver.otherUser("0", 25, "user_name", "Anna");
		AppDriver.makeHot(anna.getString("id"));
		String me = AppDriver.logIn("1").getString("id");
		View page = openRecommend();
		greetFromTheList(page);
		// The card marks her as hot; the greeting shows a VIP dialog and records nothing on the
		// server.
		assertEquals(View.VISIBLE, AppDriver.shown(page, R.id.hot).getVisibility());
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString().contains("VIP"));
		assertFalse(likedBy(anna).contains(me));

		// After the fake server grants this privilege, a freshly opened page lets the same
		// greeting through.
		AppDriver.server().grantPrivilege(me, 4);
		greetFromTheList(openRecommend());
		assertTrue(likedBy(anna).contains(me));
	}

	@Test
	public void theAdOpensInTheWebViewAndCloses() throws Exception {
		AppDriver.logIn("1");
		AppDriver.otherUser("0", 25);
		View page = openRecommend();
		ListView list = page.findViewById(R.id.listview);
		// The ad slider is the list's one header. Its first slide opens the web screen on the
		// anti-cheat page, and the close button removes both the header and the slider.
		assertEquals(1, list.getHeaderViewsCount());
		View slide = ((ViewGroup) ((ViewGroup) page.findViewById(R.id.slider)).getChildAt(0)).getChildAt(0);
		slide.performClick();
		Intent web = AppDriver.nextStarted();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("/web/antiCheat.html"));
		page.findViewById(R.id.ad_close).performClick();
		AppDriver.settle(200);
		assertEquals(0, list.getHeaderViewsCount());
		assertNull(AppDriver.shown(page, R.id.slider));
	}
}
