/*
 * Tests of the me tab of the main screen for a fresh user with sex "1", opened in setUp. shown
 * looks views up inside the tab's pull-to-refresh frame, except the settings button in the
 * window's header. opened taps a view and returns the started screen's class name without the
 * activity package, and pull refreshes the tab from the server. Red dots and summary text are read
 * again after each pull, so server changes made between pulls become visible.
 */
package com.brivonex.marriage.platform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.common.UrlBuilder;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabMeFragmentTest {

	/**
	 * Prefix removed by opened, so in-package screens compare by simple name.
	 */
	private static final String PACKAGE = "com.brivonex.marriage.platform.activity.";

	/**
	 * The login record of the fresh user, whose id is 10001 in these tests.
	 */
	private JSONObject me;
	private Activity main;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
		main = AppDriver.launch(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_me_btn).performClick();
		AppDriver.settle(1200);
	}

	/** A view of the me tab (the settings button of its header included). */
	private View shown(int id) {
		View tab = AppDriver.shown(main.getWindow().getDecorView(), R.id.fragment_rotate_header_with_listview_frame);
		// The settings button is searched across the whole window because it sits outside the
		// tab's frame. Other ids are found inside the frame and need not be on screen.
		return id == R.id.right_image ? AppDriver.shown(main.getWindow().getDecorView(), id) : tab.findViewById(id);
	}

	private String opened(int id) {
		// Assumes the tap starts an activity; the next started intent is read right after.
		shown(id).performClick();
		return AppDriver.nextStarted().getComponent().getClassName().replace(PACKAGE, "");
	}

	private void pull() {
		AppDriver.pullDown(shown(R.id.fragment_rotate_header_with_listview_frame));
		AppDriver.settle(1200);
	}

	@Test
	public void theSummaryShowsTheServersStateAndAPullBringsChangesAndTheRankGained() throws Exception {
		String text = AppDriver.visibleText(main);
		// A fresh user shows the default name and ID 10001, 13% completeness, the offers and no
		// certification.
		for (String shown : new String[] {"用户10001", "ID: 10001", "完整度13%", "限时优惠", "立即开通", "立即购买", "未认证"}) {
			assertTrue(shown, text.contains(shown));
		}
		// my first present makes me the first of the rich: a gain on the day's snapshot
		AppDriver.server().grantGold(me.getString("id"), 10);
		String other = AppDriver.otherUser("0", 28).getString("id");
		AppDriver.call("present.php?action=buyPresent&pid=1&toid=" + other + "&token=" + me.getString("token"));
		AppDriver.profile(me.getString("token"), "user_name", "Lin");
		pull();
		text = AppDriver.visibleText(main);
		assertTrue(text, text.contains("Lin") && text.contains("上升了999名") && text.contains("立即购买"));
	}

	@Test
	public void eachRowOpensItsScreen() throws Exception {
		assertEquals("ProfileActivity", opened(R.id.me_container));
		assertEquals("MeImageActivity", opened(R.id.me_img));
		assertEquals("MeVisitActivity", opened(R.id.visit_container));
		assertEquals("TaskActivity", opened(R.id.task_container));
		assertEquals("MyRankActivity", opened(R.id.sort_container));
		assertEquals("MePresentActivity", opened(R.id.gift_container));
		assertEquals("HornActivity", opened(R.id.horn_container));
		assertEquals("CertificationHeaderPhotoActivity", opened(R.id.id_container));
		assertEquals("MeVideoCaptureActivity", opened(R.id.vedio_container));
		assertEquals("SettingActivity", opened(R.id.right_image));
	}

	@Test
	public void bothFavouriteRowsOpenTheirOwnTab() throws Exception {
		shown(R.id.favorite_container).performClick();
		// Both rows start the favourites screen; opening each intent shows which tab it selects.
		Activity mine = AppDriver.open(AppDriver.nextStarted());
		assertTrue(((RadioButton) mine.findViewById(R.id.favorite_btn)).isChecked());
		shown(R.id.favorite_else_container).performClick();
		Activity theirs = AppDriver.open(AppDriver.nextStarted());
		assertTrue(((RadioButton) theirs.findViewById(R.id.favorited_btn)).isChecked());
	}

	@Test
	public void aNewFavouriteOrVisitorShowsARedDotUntilTheRowIsOpened() throws Exception {
		// The dot views are captured before the pulls, so the test assumes a refresh updates these
		// same views.
		View favorited = shown(R.id.favorite_else_point_red);
		View visited = shown(R.id.visit_point_red);
		String token = AppDriver.otherUser("0", 28).getString("token");
		// A woman makes two setUserVisit calls at user 10001, of type 0 and type 1, giving both
		// red dots something new to show.
		AppDriver.call("user.php?action=setUserVisit&visitid=10001&type=0&token=" + token);
		AppDriver.call("user.php?action=setUserVisit&userid=10001&type=1&token=" + token);
		pull();
		assertEquals(View.VISIBLE, favorited.getVisibility());
		assertEquals(View.VISIBLE, visited.getVisibility());
		// Opening the two rows marks them seen, so the next pull hides both dots.
		shown(R.id.favorite_else_container).performClick();
		shown(R.id.visit_container).performClick();
		pull();
		assertEquals(View.GONE, favorited.getVisibility());
		assertEquals(View.GONE, visited.getVisibility());
	}

	@Test
	public void thePayRowsOpenTheServersUnpaidPages() throws Exception {
		// Each pay row opens the web screen on a page under UrlBuilder.payHost. The test fetches
		// that page itself and expects the unpaid text.
		for (int row : new int[] {R.id.vip_else_container, R.id.message_else_container, R.id.gold_else_container}) {
			shown(row).performClick();
			Activity web = AppDriver.open(AppDriver.nextStarted());
			String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
			assertTrue(url, url.startsWith(UrlBuilder.payHost));
			// toASCIIString percent-encodes any non-ASCII in the URL, and the "\A" delimiter reads
			// the whole page as one token.
			try (InputStream in = new URL(new URI(url).toASCIIString()).openStream(); Scanner page = new Scanner(in, "UTF-8")) {
				assertTrue(page.useDelimiter("\\A").next().contains("nothing was paid"));
			}
		}
	}
}
