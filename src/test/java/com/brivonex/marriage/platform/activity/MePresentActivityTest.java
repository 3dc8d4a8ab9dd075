package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MePresentActivityTest {

	/** The man who sends; presents are sent to the logged-in woman. */
	private JSONObject him;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("0");
		him = AppDriver.call("user.php?action=userRegist&sex=1&age=35").getJSONObject("result");
		AppDriver.server().grantGold(him.getString("id"), 100);
	}

	/** He sends the logged-in woman a present from the mall; gives its user-present id. */
	public static String send(JSONObject him, String pid) throws Exception {
		return AppDriver.call("present.php?action=buyPresent&pid=" + pid + "&toid=" + com.brivonex.marriage.platform.common.AppStore.getUserId()
				+ "&token=" + him.getString("token")).getJSONObject("result").getString("success");
	}

	/** My presents as the me tab opens them, with the page of each tab loaded. */
	public static Activity openMyPresents() {
		Activity screen = AppDriver.launch(MePresentActivity.class, new Intent());
		AppDriver.settle(1500);
		return screen;
	}

	/** The list of one tab's page: 0 not yet accepted, 1 accepted. */
	public static ViewGroup page(Activity screen, int tab) {
		ViewGroup pager = screen.findViewById(R.id.viewpager);
		return (ViewGroup) pager.getChildAt(tab).findViewById(R.id.listview);
	}

	@Test
	public void theTabsShowPresentsNotYetAcceptedAndAccepted() throws Exception {
		String upid = send(him, "2");
		send(him, "1");
		AppDriver.call("present.php?action=receivePresent&upid=" + upid + "&token="
				+ com.brivonex.marriage.platform.common.AppStore.getToken());
		Activity screen = openMyPresents();
		ViewPager pager = screen.findViewById(R.id.viewpager);
		assertEquals(0, pager.getCurrentItem());
		assertTrue(AppDriver.visibleText(screen), rowTexts(page(screen, 0)).contains("送我玫瑰"));
		assertTrue(!rowTexts(page(screen, 0)).contains("巧克力"));

		screen.findViewById(R.id.receive_btn).performClick();
		AppDriver.settle(300);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(rowTexts(page(screen, 1)).contains("送我巧克力"));
		assertTrue(!rowTexts(page(screen, 1)).contains("玫瑰"));
	}

	static String rowTexts(ViewGroup list) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i).findViewById(R.id.present_name);
			if (row != null) {
				text.append(((android.widget.TextView) row).getText()).append('\n');
			}
		}
		return text.toString();
	}
}
