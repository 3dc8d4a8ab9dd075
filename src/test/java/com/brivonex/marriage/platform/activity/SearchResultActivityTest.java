/*
 * Checks the search result list against users created on the test server. It covers which users a
 * filter intent matches, paging as the list scrolls, the empty message, opening a profile, and
 * greeting from a row. setUp logs in a man and keeps his id in me. results launches the result
 * screen with the given search intent and allows 1 s of app time for loading, and rows leave
 * footer views out of the count.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
public class SearchResultActivityTest {

	private String me;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1").getString("id");
	}

	private static ListView results(Intent search) {
		SearchResultActivity screen = AppDriver.launch(SearchResultActivity.class, search);
		AppDriver.settle(1000);
		return screen.findViewById(R.id.listview);
	}

	private static String shownText(ListView list) {
		return AppDriver.visibleText((android.app.Activity) list.getContext());
	}

	private static int rows(ListView list) {
		// The adapter count includes footer views, so they are subtracted to count result rows
		// only.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void showsTheWomenWhoMatchAndOpensAProfile() throws Exception {
		JSONObject anna = AppDriver.otherUser("0", 25, "user_name", "Anna", "addr", "北京朝阳区", "wechat", "anna_w");
		AppDriver.otherUser("0", 25, "user_name", "Bella", "addr", "北京朝阳区");
		AppDriver.otherUser("0", 40, "user_name", "Cara", "addr", "北京朝阳区", "wechat", "cara_w");
		AppDriver.otherUser("0", 25, "user_name", "Dora", "addr", "上海", "wechat", "dora_w");
		AppDriver.otherUser("1", 25, "user_name", "Eric", "addr", "北京", "wechat", "eric_w");
		// Only Anna matches: Bella has no wechat, Cara at 40 is outside 20-30, Dora's place is 上海,
		// and Eric is a man. The place 北京 matches Anna's longer address, which begins with it.
		ListView list = results(new Intent().putExtra("user_age", "20-30").putExtra("user_addr", "北京")
				.putExtra("user_wechat", true));
		assertEquals(1, rows(list));
		View row = list.getChildAt(0);
		assertEquals("Anna", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("北京朝阳区", ((TextView) row.findViewById(R.id.location)).getText().toString());
		list.performItemClick(row, 0, 0);
		// Tapping the row starts a profile with Anna's id as user_id.
		assertEquals(anna.getString("id"), AppDriver.nextStarted().getStringExtra("user_id"));
	}

	@Test
	public void pagesOfFifteenLoadAtTheEndAndNoMatchSaysSo() throws Exception {
		// Twenty women aged 25 all match 20-30. The first load shows 15, and scrolling to the end
		// loads the other 5.
		for (int i = 0; i < 20; i++) {
			AppDriver.otherUser("0", 25);
		}
		ListView list = results(new Intent().putExtra("user_age", "20-30"));
		assertEquals(15, rows(list));
		AppDriver.scrollToEnd(list);
		AppDriver.settle(1000);
		assertEquals(20, rows(list));

		// No user is 40-50, so the list has no rows and the empty-search message shows.
		list = results(new Intent().putExtra("user_age", "40-50"));
		assertEquals(0, rows(list));
		assertTrue(shownText(list).contains(list.getContext().getString(R.string.empty_search_list)));
	}

	/** The shown row of the user with this name. */
	private static View row(ListView list, String name) {
		// Looks only at the children now laid out, not at every adapter row, and skips children
		// without a title.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(R.id.title);
			if (title != null && name.contentEquals(title.getText())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row of " + name);
	}

	private static boolean likedBy(JSONObject user, String id) throws Exception {
		// Fetches the notice list with that user's own token and checks whether the id appears
		// anywhere in the raw JSON text.
		return AppDriver.call("notice.php?action=getUserRersonalsList&token=" + user.getString("token")).toString().contains(id);
	}

	@Test
	public void greetsAWomanFromHerRowButAHotOneOnlyAsVip() throws Exception {
		JSONObject anna = AppDriver.otherUser("0", 25, "user_name", "Anna");
		JSONObject bella = AppDriver.otherUser("0", 25, "user_name", "Bella");
		AppDriver.makeHot(bella.getString("id"));
		// the main screen beneath keeps the chat socket
		AppDriver.launch(MainActivity.class, new Intent());
		ListView list = results(new Intent().putExtra("user_age", "20-30"));
		row(list, "Anna").findViewById(R.id.like).performClick();
		// 1.5 s lets the greeting reach the server; after it, Anna's like button is disabled.
		AppDriver.settle(1500);
		assertTrue(likedBy(anna, me));
		assertFalse(row(list, "Anna").findViewById(R.id.like).isEnabled());

		// Bella is marked hot. A greeting to her from this non-VIP user opens a dialog mentioning
		// VIP, reaches nothing on the server, and leaves her button enabled.
		View hot = row(list, "Bella");
		assertEquals(View.VISIBLE, hot.findViewById(R.id.hot).getVisibility());
		hot.findViewById(R.id.like).performClick();
		AppDriver.settle(1000);
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString().contains("VIP"));
		assertFalse(likedBy(bella, me));
		assertTrue(hot.findViewById(R.id.like).isEnabled());
	}
}
