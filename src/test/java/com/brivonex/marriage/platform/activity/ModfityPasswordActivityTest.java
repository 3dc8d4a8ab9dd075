/*
 * Tests the change-password screen for an account bound through the server API. submit fills the
 * old, new and repeat fields, taps commit and waits. The test covers a repeat mismatch caught on
 * the client and a wrong old password rejected by the server. It also covers a successful change,
 * which finishes the screen, updates both stored copies of the password and changes which password
 * the server accepts at login.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.jayfeng.lesscode.core.af;
import com.jayfeng.lesscode.core.s;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModfityPasswordActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/**
	 * Sets all three fields and commits. The 500 ms settle lets a server reply raise its toast
	 * before the caller reads it.
	 */
	private static void submit(Activity screen, String old, String password, String again) {
		((EditText) screen.findViewById(R.id.oldpassword_edit)).setText(old);
		((EditText) screen.findViewById(R.id.password_edit)).setText(password);
		((EditText) screen.findViewById(R.id.repassword_edit)).setText(again);
		screen.findViewById(R.id.commit).performClick();
		AppDriver.settle(500);
	}

	@Test
	public void theServerChecksTheOldPasswordBeforeTheNewOneIsKept() throws Exception {
		JSONObject me = AppDriver.logIn("1");
		// Binds a user name and password to the signed-in account. The password is sent in its s.a
		// form, the same form later logins and stored copies are compared in.
		AppDriver.call("user.php?action=bindUserAccount&user_name=lucky_star&user_pwd=" + s.a("secret1")
				+ "&token=" + me.getString("token"));
		Activity screen = AppDriver.launch(ModfityPasswordActivity.class, new Intent().putExtra("user_name", "lucky_star"));

		// The old password here is correct, so only the mismatched repeat causes the toast.
		submit(screen, "secret1", "newpass1", "newpass2");
		assertEquals(screen.getString(R.string.account_password_inconsistent_text), ShadowToast.getTextOfLatestToast());
		// Matching new values with a wrong old password reach the server, whose error text is
		// toasted, and the screen stays open.
		submit(screen, "wrong12", "newpass1", "newpass1");
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		submit(screen, "secret1", "newpass1", "newpass1");
		assertEquals(screen.getString(R.string.modtify__change_password_success_text), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// Both af.a for this user name (empty default) and AppStore's login password now hold the
		// new password in s.a form.
		assertEquals(s.a("newpass1"), af.a(screen, "lucky_star", ""));
		assertEquals(s.a("newpass1"), AppStore.getLoginPassword());
		// The server answers 200 to the new password and 501 to the old one.
		assertEquals(200, AppDriver.call("user.php?action=userLogin&userName=lucky_star&userPwd=" + s.a("newpass1")).getInt("code"));
		assertEquals(501, AppDriver.call("user.php?action=userLogin&userName=lucky_star&userPwd=" + s.a("secret1")).getInt("code"));
	}
}
