/*
 * Checks that a woman's choice of who may reply is kept. The screen opens with reply-to-all
 * checked, a tap on the condition row switches to it, and a new launch shows the saved choice.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingReplyActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("0");
	}

	private static boolean checked(Activity screen, int id) {
		return ((CheckBox) screen.findViewById(id)).isChecked();
	}

	@Test
	public void theChosenRepliersAreKept() {
		Activity screen = AppDriver.launch(SettingReplyActivity.class, new Intent());
		assertTrue(checked(screen, R.id.reply_all_checkbox));
		screen.findViewById(R.id.reply_condition_container).performClick();
		assertFalse(checked(screen, R.id.reply_all_checkbox));
		// 1.7 s of app time lets the choice be saved and the done toast show.
		AppDriver.settle(1700);
		assertEquals("设置完成", ShadowToast.getTextOfLatestToast());

		// A freshly launched screen still shows the condition choice, so it outlived the first
		// screen.
		screen = AppDriver.launch(SettingReplyActivity.class, new Intent());
		assertTrue(checked(screen, R.id.reply_condition_checkbox));
		assertFalse(checked(screen, R.id.reply_all_checkbox));
	}
}
