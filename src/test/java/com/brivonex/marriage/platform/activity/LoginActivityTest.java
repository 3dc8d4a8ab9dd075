/*
 * Drives the log-in screen as the register screen's header opens it. A server account is bound to
 * a name and password, the form is filled and submitted, and each test reads which screen started
 * next and what AppStore holds. A successful log-in must store the id, token and sex and finish
 * both the log-in and register screens. An empty or wrong entry must toast, open nothing and store
 * no token. The last test registers first, so the log-in screen reached on the way back to
 * register offers the stored account.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Kept so the success test can check that logging in also finishes the register screen
	 * underneath.
	 */
	private RegisterActivity register;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/** The log-in screen as the register screen's header opens it. */
	private LoginActivity openFromRegister() throws Exception {
		register = RegisterActivityTest.openFromStart();
		register.headerView.getRightTextView().performClick();
		return (LoginActivity) AppDriver.open(AppDriver.nextStarted());
	}

	/** Fills in the form and taps log-in; returns the screen the app opened next, or null. */
	private static Intent logIn(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.user_name)).setText(account);
		((EditText) login.findViewById(R.id.user_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		// The failure test reads a null here as a refused log-in.
		return RegisterActivityTest.started(2000);
	}

	/** A user of another device with this account name and password. */
	private static JSONObject accountOnTheServer(String account, String password) throws Exception {
		// A separate user is registered with sex 0 and age 28, and only then bound to the account
		// name and password. Logging in must therefore return this user's id and token.
		JSONObject user = AppDriver.call("user.php?action=userRegist&sex=0&age=28").getJSONObject("result");
		AppDriver.call("user.php?action=bindUserAccount&user_name=" + account + "&user_pwd=" + password
				+ "&token=" + user.getString("token"));
		return user;
	}

	@Test
	public void anAccountAndItsPasswordLogInAndOpenTheMainScreen() throws Exception {
		JSONObject user = accountOnTheServer("lily2024", "secret12");
		LoginActivity login = openFromRegister();
		Intent main = logIn(login, "lily2024", "secret12");
		assertEquals(BoyRegisterActivityTest.MAIN, main.getComponent().getClassName());
		assertEquals(user.getString("id"), AppStore.getUserId());
		assertEquals(user.getString("token"), AppStore.getToken());
		assertEquals("0", AppStore.getCurrentUser().getSex());
		// A successful log-in must close both the log-in screen and the register screen kept from
		// openFromRegister.
		assertTrue(login.isFinishing());
		assertTrue(register.isFinishing());
	}

	@Test
	public void aWrongOrMissingEntryIsToldAndTheScreenStays() throws Exception {
		accountOnTheServer("lily2024", "secret12");
		LoginActivity login = openFromRegister();
		// Three refused attempts in order: empty account, empty password, wrong password. Each
		// must open nothing and toast its own message; the last is the server's error text.
		assertNull(logIn(login, "", "secret12"));
		assertEquals(login.getString(R.string.account_please_write_account_text), ShadowToast.getTextOfLatestToast());
		assertNull(logIn(login, "lily2024", ""));
		assertEquals(login.getString(R.string.account_please_write_password_text), ShadowToast.getTextOfLatestToast());
		assertNull(logIn(login, "lily2024", "secret13"));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// No token may be stored after the three refusals.
		assertTrue(android.text.TextUtils.isEmpty(AppStore.getToken()));
	}

	@Test
	public void afterRegisteringTheLoginScreenOpensByItselfAndOffersTheStoredAccount() throws Exception {
		// Registering with sex_man and age 30 stores the id and the login password that the log-in
		// screen reuses below.
		RegisterActivityTest.register(RegisterActivityTest.openFromStart(), R.id.sex_man, 30);
		String id = AppStore.getUserId();
		// the way a log-out comes back to the register screen
		AppDriver.launch(RegisterActivity.class, new Intent().putExtra("login", true));
		// With the login extra, the register screen starts the log-in screen right away, and that
		// started screen is opened here.
		LoginActivity login = (LoginActivity) AppDriver.open(AppDriver.nextStarted());
		EditText password = login.findViewById(R.id.user_password);
		assertEquals(id, ((EditText) login.findViewById(R.id.user_name)).getText().toString());
		// The password field comes prefilled with the stored 32-character value, not typed text.
		assertEquals(32, password.getText().length());

		// the account list fills in the password stored under the account
		password.setText("");
		// The field is cleared first, so the check below proves the account list refilled it.
		login.findViewById(R.id.account_imgv).performClick();
		ListView accounts = login.findViewById(R.id.account_lisv);
		assertEquals(View.VISIBLE, accounts.getVisibility());
		assertEquals(1, accounts.getAdapter().getCount());
		// Picking the single stored account must put its stored password into the field.
		accounts.performItemClick(null, 0, 0);
		assertEquals(AppStore.getLoginPassword(), password.getText().toString());
		login.findViewById(R.id.login_btn).performClick();
		// The refilled password must log in as the same id; this attempt is given 5000 instead of
		// 2000.
		assertEquals(BoyRegisterActivityTest.MAIN, RegisterActivityTest.started(5000).getComponent().getClassName());
		assertEquals(id, AppStore.getUserId());
	}
}
