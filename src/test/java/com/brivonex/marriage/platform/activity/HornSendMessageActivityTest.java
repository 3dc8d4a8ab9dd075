/*
 * Tests the man's greeting screen reached from the horn. `setUp` logs in a man, registers two
 * women, ticks the first cell on the horn's card, records which woman that is, and opens the
 * greeting screen the horn starts. One test draws greeting texts from the dictionary. The other
 * sends a greeting, which needs gold, and checks that only the ticked woman receives it.
 */
package com.brivonex.marriage.platform.activity;

import static com.brivonex.marriage.platform.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HornSendMessageActivityTest {

	private final JSONObject[] women = new JSONObject[2];
	private Activity horn;
	private Activity greet;
	/**
	 * Index into `women` of the woman shown in the ticked cell, as `whose` reports it.
	 */
	private int ticked;

	/** A man ticks the first of two women on the horn's card and goes on to the greeting screen. */
	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("1");
		women[0] = AppDriver.otherUser("0", 26);
		women[1] = AppDriver.otherUser("0", 26);
		horn = AppDriver.launch(HornActivity.class, new Intent());
		AppDriver.settle(1500);
		HornActivityTest.cell(horn, 0).performClick();
		ticked = HornActivityTest.whose(HornActivityTest.cell(horn, 0), women);
		horn.findViewById(R.id.card_right_btn).performClick();
		greet = AppDriver.open(AppDriver.nextStarted());
	}

	@Test
	public void eachDrawGivesAnotherGreetingText() {
		// Greeting texts come from the dictionary's bmsg list; each draw must be from it.
		List<String> texts = AppStore.getDict(true).getBmsg();
		for (int i = 0; i < 20; i++) {
			String last = text(greet.getWindow().getDecorView(), R.id.message_content);
			greet.findViewById(R.id.message_change).performClick();
			String drawn = text(greet.getWindow().getDecorView(), R.id.message_content);
			// Twenty draws in a row, each different from the one shown before it.
			assertNotEquals(last, drawn);
			assertTrue(texts.contains(drawn));
		}
	}

	@Test
	public void theGreetingGoesToTheTickedUserOnlyOnceHeHasGold() throws Exception {
		greet.findViewById(R.id.send).performClick();
		AppDriver.settle(1000);
		// Without gold, sending shows the recharge dialog.
		assertEquals("金币不足，请先充值", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));

		AppDriver.server().grantGold(AppStore.getUserId(), 10);
		// The shown greeting is read before sending, to match it with the text the ticked woman
		// receives.
		String greeting = text(greet.getWindow().getDecorView(), R.id.message_content);
		greet.findViewById(R.id.send).performClick();
		AppDriver.settle(1000);
		View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("已向1位用户打招呼", text(done, R.id.content));
		List<JSONObject> frames = AppDriver.inbox(women[ticked].getString("token"), 800);
		assertEquals(1, frames.size());
		assertEquals(greeting, frames.get(0).getString("content"));
		// The woman who was not ticked gets no frame.
		assertEquals(0, AppDriver.inbox(women[1 - ticked].getString("token"), 300).size());

		// "exit" leaves the horn as well
		done.findViewById(R.id.cancel).performClick();
		assertTrue(greet.isFinishing());
		assertTrue(horn.isFinishing());
	}
}
