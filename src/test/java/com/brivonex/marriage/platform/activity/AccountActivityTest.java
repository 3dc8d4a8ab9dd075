/*
 * Drives the account screen against the replacement server. Each test clears state with
 * AppDriver.fresh and logs in user "1". It then opens the screen and acts on its views. Finally it
 * checks the toast, view states, the next started intent, values stored on the device and what the
 * server answers. The name check is reached through the name field's focus listener, so every name
 * a test types goes through typeName.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.widget.EyeEditTexvView;
import com.jayfeng.lesscode.core.af;
import com.jayfeng.lesscode.core.s;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

	/**
	 * The logged-in user's JSON, read for its id and its token.
	 */
	private JSONObject me;
	private String token;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
		// Starts with "&" so it can be appended after other query parameters in server calls made
		// as this user.
		token = "&token=" + me.getString("token");
	}

	/**
	 * Launches the account screen with the given intent, then settles for 500 so the loading it
	 * starts at launch can finish before any assertion reads its views.
	 */
	private Activity open(Intent intent) {
		Activity screen = AppDriver.launch(AccountActivity.class, intent);
		AppDriver.settle(500);
		return screen;
	}

	/** Types a name and leaves the field, as the user moves on to the password. */
	private static void typeName(Activity screen, String name) {
		EditText account = screen.findViewById(R.id.account_edit);
		account.setText(name);
		// Calling the focus listener with false stands in for the user leaving the field, which is
		// when the screen checks the name. The 400 of settling gives that check time to get its
		// answer.
		account.getOnFocusChangeListener().onFocusChange(account, false);
		AppDriver.settle(400);
	}

	@Test
	public void aFreeNameAndMatchingPasswordsBecomeTheLogIn() throws Exception {
		Activity screen = open(new Intent());
		typeName(screen, "lucky_star");
		// a space typed after the password in both fields is dropped from both
		((EyeEditTexvView) screen.findViewById(R.id.password_edit)).setText("secret1 ");
		((EditText) screen.findViewById(R.id.repassword_edit)).setText("secret1 ");
		screen.findViewById(R.id.submit_butn).performClick();
		AppDriver.settle(500);
		assertEquals(screen.getString(R.string.account_save_success_text), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// The expected value is s.a of the password without the trailing space. The same hash must
		// be stored under the name, under the user id and in AppStore, and the server must accept
		// it for login.
		String hash = s.a("secret1");
		// The default "" comes back when nothing was stored under the key, so a match shows the
		// save happened.
		assertEquals(hash, af.a(screen, "lucky_star", ""));
		assertEquals(hash, af.a(screen, me.getString("id"), ""));
		assertEquals(hash, AppStore.getLoginPassword());
		// Logging in on the server with the new name and the hash only returns code 200 if the
		// binding reached the server.
		assertEquals(200, AppDriver.call("user.php?action=userLogin&userName=lucky_star&userPwd=" + hash).getInt("code"));
	}

	@Test
	public void aShortOrTakenNameIsRefusedAndATakenOneStopsTheSubmit() throws Exception {
		// Another user binds taken_name first, so the screen's lookup finds that name in use.
		JSONObject other = AppDriver.otherUser("0", 28);
		AppDriver.call("user.php?action=bindUserAccount&user_name=taken_name&user_pwd=" + s.a("secret1") + "&token=" + other.getString("token"));
		Activity screen = open(new Intent());
		// "star" has four characters and gets the too-short toast. The nine-character "free_name"
		// typed later is accepted.
		typeName(screen, "star");
		assertEquals(screen.getString(R.string.account_account_tooshort_text), ShadowToast.getTextOfLatestToast());
		typeName(screen, "taken_name");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.acount_tip).getVisibility());
		assertFalse(screen.findViewById(R.id.submit_butn).isEnabled());
		// A free name typed after a taken one must hide the tip and re-enable submit again, so the
		// check has to undo its earlier result.
		typeName(screen, "free_name");
		assertEquals(View.GONE, screen.findViewById(R.id.acount_tip).getVisibility());
		assertTrue(screen.findViewById(R.id.submit_butn).isEnabled());
	}

	@Test
	public void aBoundAccountIsShownAndItsRowOpensThePasswordChange() throws Exception {
		// Binding the name on the server before opening the screen makes it show the bound state:
		// the name field gone, the name shown as text.
		AppDriver.call("user.php?action=bindUserAccount&user_name=lucky_star&user_pwd=" + s.a("secret1") + token);
		Activity screen = open(new Intent());
		assertEquals(View.GONE, screen.findViewById(R.id.account_edit).getVisibility());
		assertEquals("lucky_star", ((TextView) screen.findViewById(R.id.myaccount_texv)).getText().toString());
		screen.findViewById(R.id.modtify_container).performClick();
		// The password change screen receives the bound name in the "user_name" extra.
		Intent next = AppDriver.nextStarted();
		assertEquals(ModfityPasswordActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("lucky_star", next.getStringExtra("user_name"));
	}

	@Test
	public void theBoundPhoneIsShownAndItsRowBindsAnother() throws Exception {
		// Requesting a code and confirming it with the code the server issued to this user id
		// binds the phone without going through the phone screen.
		AppDriver.call("user.php?action=getMobileAuth&phone=13800000000" + token);
		AppDriver.call("user.php?action=setUserMobileAuth&auth=" + AppDriver.server().phoneCode(me.getString("id")) + token);
		// The "type" extra of 3 makes the screen show the bound phone instead of the account name.
		Activity screen = open(new Intent().putExtra("type", 3));
		assertEquals("13800000000", ((TextView) screen.findViewById(R.id.myaccount_texv)).getText().toString());
		screen.findViewById(R.id.modtify_container).performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(CertificationPhoneActivity.class.getName(), next.getComponent().getClassName());
		// The default is true, so this passes only if the screen puts false explicitly.
		assertFalse(next.getBooleanExtra("needCheckBindPhone", true));
	}
}
