/*
 * Checks the two tabs of the my-presents screen against presents that another user buys through
 * the server API. send, openMyPresents and page are public static so other tests can reuse them.
 * The one test signs in as "0" and has a second user buy two presents for her. It accepts one of
 * them and expects one row on each tab.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MePresentActivityTest {

	/** He (another client) sends her a present from the mall; gives its user-present id. */
	public static String send(JSONObject him, String her, String pid) throws Exception {
		// buyPresent takes the buyer's token and the receiver's id; the returned "success" field
		// is the user-present id that receivePresent later takes as upid.
		return AppDriver.call("present.php?action=buyPresent&pid=" + pid + "&toid=" + her + "&token=" + him.getString("token"))
				.getJSONObject("result").getString("success");
	}

	/** My presents as the me tab opens them, the page of each tab loaded. */
	public static Activity openMyPresents() {
		Activity screen = AppDriver.launch(MePresentActivity.class, new Intent());
		// The 1.5 s settle lets both pager pages fetch their lists before rows are counted.
		AppDriver.settle(1500);
		return screen;
	}

	/** The rows of one tab's page: 0 not yet accepted, 1 accepted. */
	public static ViewGroup page(Activity screen, int tab) {
		// Assumes the pager's children are in tab order, so child 0 is the pending page and child
		// 1 the accepted page.
		return ((ViewGroup) screen.findViewById(R.id.viewpager)).getChildAt(tab).findViewById(R.id.listview);
	}

	@Test
	public void theTabsShowPresentsNotYetAcceptedAndAccepted() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("0");
		JSONObject him = AppDriver.otherUser("1", 35);
		// 30 gold covers both purchases. Present "2" is then accepted and present "1" left
		// pending, so each tab ends up with exactly one row.
		AppDriver.server().grantGold(him.getString("id"), 30);
		String upid = send(him, AppStore.getUserId(), "2");
		send(him, AppStore.getUserId(), "1");
		AppDriver.call("present.php?action=receivePresent&upid=" + upid + "&token=" + AppStore.getToken());
		Activity screen = openMyPresents();
		ViewPager pager = screen.findViewById(R.id.viewpager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(1, page(screen, 0).getChildCount());
		assertEquals("送我玫瑰", AppDriver.text(page(screen, 0).getChildAt(0), R.id.present_name));

		// receive_btn switches the pager at once, so its page is read without a settle.
		screen.findViewById(R.id.receive_btn).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, page(screen, 1).getChildCount());
		assertEquals("送我巧克力", AppDriver.text(page(screen, 1).getChildAt(0), R.id.present_name));
	}
}
