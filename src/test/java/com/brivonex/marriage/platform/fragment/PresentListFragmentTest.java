/*
 * Tests of the list of presents a logged-in woman (sex "0") has received. setUp creates a man with
 * 30 gold and has him send present "2" to her, so the first row of the first page is that present.
 * MePresentActivityTest supplies the helpers that open the screen and return its pages. The
 * acceptance test also reads the sender's socket inbox, so it depends on the chat connection
 * opened before the screen.
 */
package com.brivonex.marriage.platform.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.MePresentActivityTest;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.message.MessageSender;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PresentListFragmentTest {

	/**
	 * The sender; his id is checked on profile launch, and his token reads his inbox.
	 */
	private JSONObject him;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("0");
		him = AppDriver.otherUser("1", 35);
		AppDriver.server().grantGold(him.getString("id"), 30);
		MePresentActivityTest.send(him, AppStore.getUserId(), "2");
	}

	@Test
	public void acceptingAPresentCreditsItsPointsThanksTheSenderAndMarksTheRow() throws Exception {
		// the main screen below keeps the chat socket open
		MessageSender.connect();
		// The wait lets the socket connect before the present is accepted, so the thank-you frame
		// can go out.
		AppDriver.settle(1000);
		Activity screen = MePresentActivityTest.openMyPresents();
		MePresentActivityTest.page(screen, 0).getChildAt(0).findViewById(R.id.present_receive).performClick();
		AppDriver.settle(1500);

		// the reward toast spells the 20 points in digit images
		assertEquals(2, ((ViewGroup) ShadowToast.getLatestToast().getView().findViewById(R.id.task_num)).getChildCount());
		// The user's info on the server now holds the 20 points from accepting.
		assertEquals("20", AppDriver.call("user.php?action=getUserInfo&userid=" + AppStore.getUserId()).getJSONObject("result").getString("point"));
		View row = MePresentActivityTest.page(screen, 0).getChildAt(0);
		// Once accepted, the row hides its receive button and shows the points earned instead of a
		// price.
		assertEquals(View.GONE, row.findViewById(R.id.present_receive).getVisibility());
		assertEquals("20积分", AppDriver.text(row, R.id.present_price));
		// Collects what reaches the sender within 1000 ms; exactly one thank-you frame means the
		// message was sent once.
		List<JSONObject> frames = AppDriver.inbox(him.getString("token"), 1000);
		assertEquals(1, frames.size());
		assertEquals("我收到了你的礼物，谢谢~", frames.get(0).getString("content"));
	}

	@Test
	public void theSendersAvatarOpensTheSendersProfile() throws Exception {
		Activity screen = MePresentActivityTest.openMyPresents();
		// The avatar opens the profile screen, named by a string resource, with the sender's id.
		MePresentActivityTest.page(screen, 0).getChildAt(0).findViewById(R.id.img).performClick();
		Intent profile = AppDriver.nextStarted();
		assertEquals(screen.getString(R.string.class_profile_activity), profile.getComponent().getClassName());
		assertEquals(him.getString("id"), profile.getStringExtra("user_id"));
	}
}
