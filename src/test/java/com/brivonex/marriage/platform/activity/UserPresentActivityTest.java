package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivonex.marriage.platform.AppDriver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserPresentActivityTest {

	private String me;
	private String her;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1").getString("id");
		JSONObject she = AppDriver.call("user.php?action=userRegist&sex=0&age=28").getJSONObject("result");
		her = she.getString("id");
		// another man sends her a chocolate, which she accepts, and a rose, which she has not yet
		JSONObject him = AppDriver.call("user.php?action=userRegist&sex=1&age=35").getJSONObject("result");
		String token = "&token=" + him.getString("token");
		AppDriver.server().grantGold(him.getString("id"), 30);
		String upid = AppDriver.call("present.php?action=buyPresent&pid=2&toid=" + her + token)
				.getJSONObject("result").getString("success");
		AppDriver.call("present.php?action=buyPresent&pid=1&toid=" + her + token);
		AppDriver.call("present.php?action=receivePresent&upid=" + upid + "&token=" + she.getString("token"));
	}

	@Test
	public void aUsersAcceptedPresentsShowAndTheSameOneIsSentAgain() throws Exception {
		Activity presents = PresentMallActivityTest.openMall(UserPresentActivity.class, her);
		String text = AppDriver.visibleText(presents);
		assertTrue(text, text.contains("巧克力") && !text.contains("玫瑰") && !text.contains("金币"));

		AppDriver.server().grantGold(me, 20);
		PresentMallActivityTest.buy(presents, 0);
		assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
		assertFalse(presents.isFinishing());
		assertEquals(3, PresentMallActivityTest.received(her).length());
		assertEquals("巧克力", PresentMallActivityTest.received(her).getJSONObject(0).getString("present_name"));
	}
}
