/*
 * Checks the settings screen row by row: account and server pages, phone binding, update check and
 * install, cache and sound, the reply setting for women, log-out, and hidden debug rows. open logs
 * in a user of the given sex, keeps the server's user JSON in me, and launches the screen. tap
 * clicks a view and returns the next started intent, and page fetches the URL a web screen was
 * given. Server state is changed directly through AppDriver calls to steer the screen into each
 * case.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.User;
import com.g.a.b.g_2;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private JSONObject me;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/**
	 * Sets me as a side effect, so tests read me only after calling open.
	 */
	private Activity open(String sex) throws Exception {
		me = AppDriver.logIn(sex);
		return AppDriver.launch(SettingActivity.class, new Intent());
	}

	private static Intent tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return AppDriver.nextStarted();
	}

	private static String page(Intent web) throws Exception {
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The \\A delimiter makes Scanner return the whole stream as one token, the page's full
		// text.
		try (InputStream in = new URL(web.getStringExtra("url")).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	private static Dialog checkUpdate(Activity screen) {
		// Taps the version row and allows 600 ms for the check. If no dialog opens, the latest
		// dialog is an earlier one, which the update test uses to tell a new dialog apart.
		screen.findViewById(R.id.version_container).performClick();
		AppDriver.settle(600);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theRowsOpenTheAccountAndTheServersPages() throws Exception {
		Activity screen = open("1");
		assertEquals(AccountActivity.class.getName(), tap(screen, R.id.account_container).getComponent().getClassName());
		assertTrue(page(tap(screen, R.id.about_container)).contains("关于我们"));
		assertTrue(page(tap(screen, R.id.userguide_container)).contains("使用指南"));
		assertTrue(page(tap(screen, R.id.feedback_container)).contains("意见反馈"));
	}

	@Test
	public void anUnboundPhoneIsBoundAndABoundOneShownOnTheAccountScreen() throws Exception {
		Activity screen = open("1");
		// With no phone bound, the phone row opens phone certification, titled with the
		// setting_phone_title string.
		Intent bind = tap(screen, R.id.phone_container);
		assertEquals(CertificationPhoneActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(screen.getString(R.string.setting_phone_title), bind.getStringExtra("title"));

		String token = "&token=" + me.getString("token");
		// Binds 13800000000 on the server directly: ask for a code, then send back the code the
		// test server holds for this user.
		AppDriver.call("user.php?action=getMobileAuth&phone=13800000000" + token);
		AppDriver.call("user.php?action=setUserMobileAuth&auth=" + AppDriver.server().phoneCode(me.getString("id")) + token);
		JSONObject user = AppDriver.call("user.php?action=getUserInfo&userid=" + me.getString("id") + token).getJSONObject("result");
		// The stored user is replaced with the fresh server copy, so the next tap sees the bound
		// phone.
		AppStore.setUser(AppStore.getJsonParser().a(user.toString()).a(User.class));
		Intent bound = tap(screen, R.id.phone_container);
		assertEquals(AccountActivity.class.getName(), bound.getComponent().getClassName());
		// A bound phone makes the same row open the account screen with type 3.
		assertEquals(3, bound.getIntExtra("type", 0));
	}

	@Test
	public void theUpdateCheckOffersTheServersNewestReleaseAndAForcedOneCannotBeCancelled() throws Exception {
		Activity screen = open("1");
		// With nothing published, the check only toasts that this is the latest version.
		Dialog none = checkUpdate(screen);
		assertEquals(screen.getString(R.string.update_already_latest_version), ShadowToast.getTextOfLatestToast());

		// Version 2, not forced: a new dialog shows cancel, and confirm starts the download. 1.5 s
		// later an ACTION_VIEW intent points at a file that holds the published bytes.
		AppDriver.server().publishUpdate(2, "faster chat", false, "apk-2".getBytes("UTF-8"));
		Dialog dialog = checkUpdate(screen);
		assertTrue(dialog != none && dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel).getVisibility());
		dialog.findViewById(R.id.confim).performClick();
		assertEquals(screen.getString(R.string.update_check_start_download), ShadowToast.getTextOfLatestToast());
		AppDriver.settle(1500);
		Intent install = AppDriver.nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("apk-2", new Scanner(new File(install.getData().getPath()), "UTF-8").next());

		// A forced version 3 shows its log text and hides cancel.
		AppDriver.server().publishUpdate(3, "must have", true, "apk-3".getBytes("UTF-8"));
		dialog = checkUpdate(screen);
		assertEquals("must have", ((TextView) dialog.findViewById(R.id.log)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
	}

	@Test
	public void theCacheIsClearedAndTheSoundToggled() throws Exception {
		Activity screen = open("1");
		// a picture the app has shown, kept by its image loader
		AppDriver.uploaded(me.getString("token"), "1", "me.png", java.nio.file.Files.readAllBytes(new File(AppDriver.picture("me", 10, 10)).toPath()));
		String url = UrlBuilder.imageHost + "me.png";
		// The image must be held by the loader and its file must be on disk before clearing, and
		// the file must be gone after.
		assertTrue(g_2.a().a(url) != null);
		File cached = g_2.a().b().a(url);
		assertTrue(cached.exists());
		screen.findViewById(R.id.clear_container).performClick();
		AppDriver.settle(600);
		assertEquals(screen.getString(R.string.cache_clear_success), ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());

		// Each tap flips the stored sound setting, from "1" to "0" and back to "1".
		screen.findViewById(R.id.sound).performClick();
		assertEquals("0", AppStore.getSoundSetting());
		screen.findViewById(R.id.sound).performClick();
		assertEquals("1", AppStore.getSoundSetting());
	}

	@Test
	public void theReplySettingIsOfferedToWomenOnly() throws Exception {
		// A man's screen hides the reply row; a woman's shows it, and it opens the reply setting
		// screen.
		assertEquals(View.GONE, open("1").findViewById(R.id.reply_container).getVisibility());
		Activity screen = open("0");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.reply_container).getVisibility());
		assertEquals(SettingReplyActivity.class.getName(), tap(screen, R.id.reply_container).getComponent().getClassName());
	}

	@Test
	public void logOutAsksThenForgetsTheUserAndOpensTheLogInPath() throws Exception {
		Activity screen = open("1");
		screen.findViewById(R.id.submit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The test taps the dialog's cancel view. It then expects the dialog closed, the user
		// logged out, the settings screen finishing and register started with login true, all
		// within 2.5 s of app time.
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		AppDriver.settle(2500);
		Intent next = AppDriver.nextStarted();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("login", false));
		assertFalse(AppStore.isLoggedIn());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void manyQuickTapsOnTheHeaderShowTheDebugRowsWhichOpenTheSession() throws Exception {
		// debugMode is a static flag, so finally resets it to keep it out of other tests.
		AppConfig.debugMode = true;
		try {
			Activity screen = open("1");
			View header = screen.findViewById(R.id.header);
			// Eight taps in a row, with no app time passing between them, must reveal the debug
			// rows.
			for (int i = 0; i < 8; i++) {
				header.performClick();
			}
			assertEquals(View.VISIBLE, screen.findViewById(R.id.debug_container).getVisibility());
			Activity debug = AppDriver.open(tap(screen, R.id.debug_user_container));
			// The debug user screen must show the logged-in user's id.
			assertTrue(AppDriver.visibleText(debug).contains("user id: " + me.getString("id")));
		} finally {
			AppConfig.debugMode = false;
		}
	}
}
