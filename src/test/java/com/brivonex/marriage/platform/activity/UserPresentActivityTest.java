/*
 * One Robolectric test of the screen listing the presents a user has accepted. It sends and opens
 * presents with helpers from MePresentActivityTest and PresentMallActivityTest. It then buys the
 * first present shown and checks the screen stays open while the recipient receives that same
 * present.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivonex.marriage.platform.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserPresentActivityTest {

	@Test
	public void aUsersAcceptedPresentsShowWithCountsAndTheSameOneIsSentAgain() throws Exception {
		AppDriver.fresh();
		String me = AppDriver.logIn("1").getString("id");
		JSONObject she = AppDriver.otherUser("0", 28);
		String her = she.getString("id");
		// another man sends her a chocolate, which she accepts, and a rose, which she has not yet
		JSONObject him = AppDriver.otherUser("1", 35);
		AppDriver.server().grantGold(him.getString("id"), 30);
		// send returns the upid of the chocolate ("2"), and only that one is accepted, with her
		// token, so the rose stays pending.
		String upid = MePresentActivityTest.send(him, her, "2");
		MePresentActivityTest.send(him, her, "1");
		AppDriver.call("present.php?action=receivePresent&upid=" + upid + "&token=" + she.getString("token"));

		Activity presents = PresentMallActivityTest.openMall(UserPresentActivity.class, her);
		String text = AppDriver.visibleText(presents);
		// The page counts only accepted presents ("1" above the chocolate), omits the pending
		// rose, and shows no gold price.
		assertTrue(text, text.contains("1\n巧克力") && !text.contains("玫瑰") && !text.contains("金币"));

		// Twenty gold lets the viewer buy the item at position 0. The sale toasts success, leaves
		// this screen open, and puts a chocolate first in her received list.
		AppDriver.server().grantGold(me, 20);
		PresentMallActivityTest.buy(presents, 0);
		assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
		assertFalse(presents.isFinishing());
		assertEquals("巧克力", PresentMallActivityTest.received(her).getJSONObject(0).getString("present_name"));
	}
}
