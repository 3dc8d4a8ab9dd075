/*
 * Tests the phone verification for user "1". askCode opens the screen, types a number, taps the
 * code button and settles. submit types a code and taps submit. The code the server issued is read
 * from the replacement server by user id. The bound phone is checked through getUserBindInfo.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationPhoneActivityTest {

	private JSONObject me;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
	}

	/**
	 * Launches a new screen on each call, so a second call starts over with an empty form.
	 */
	private Activity askCode(String phone) {
		Activity screen = AppDriver.launch(CertificationPhoneActivity.class, new Intent());
		((EditText) screen.findViewById(R.id.phone_edit)).setText(phone);
		screen.findViewById(R.id.code_butn).performClick();
		AppDriver.settle(500);
		return screen;
	}

	private static void submit(Activity screen, String code) {
		((EditText) screen.findViewById(R.id.code_edit)).setText(code);
		screen.findViewById(R.id.submit_butn).performClick();
		AppDriver.settle(500);
	}

	/**
	 * Returns the phone from getUserBindInfo, which is "" while none is bound.
	 */
	private String boundPhone() throws Exception {
		return AppDriver.call("user.php?action=getUserBindInfo&token=" + me.getString("token")).getJSONObject("result").getString("phone");
	}

	@Test
	public void theCodeTheServerSentBindsThePhone() throws Exception {
		Activity screen = askCode("13800000000");
		// The code button is disabled once a code has been requested.
		assertFalse(screen.findViewById(R.id.code_butn).isEnabled());
		submit(screen, AppDriver.server().phoneCode(me.getString("id")));
		assertEquals(screen.getString(R.string.toast_identifying_success_text), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals("13800000000", boundPhone());

		// Reopening the screen after binding shows the tip with the bound number.
		Activity again = AppDriver.launch(CertificationPhoneActivity.class, new Intent());
		AppDriver.settle(500);
		assertEquals(View.VISIBLE, again.findViewById(R.id.phone_tip).getVisibility());
		assertTrue(((TextView) again.findViewById(R.id.phone_tip_text)).getText().toString().contains("13800000000"));
	}

	@Test
	public void aWrongNumberOrCodeIsRefused() throws Exception {
		// A seven-digit number gets the wrong-number toast, and no code is issued, so phoneCode is
		// null.
		Activity screen = askCode("1380000");
		assertEquals(screen.getString(R.string.toast_please_write_right_phone_text), ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.server().phoneCode(me.getString("id")));

		screen = askCode("13800000000");
		String code = AppDriver.server().phoneCode(me.getString("id"));
		// Picks a code certain to differ from the issued one: "111111" if the issued code is
		// "000000", otherwise "000000".
		submit(screen, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// The phone stays unbound after a wrong code.
		assertEquals("", boundPhone());
	}
}
