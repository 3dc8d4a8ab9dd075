/*
 * Drives the register screen through the app's real start path and checks what it stores on the
 * server and which screen it opens next. Every test reaches the screen through openFromStart,
 * which launches the start screen and opens the intent it fires. started polls the app in 200 ms
 * steps, and register combines a sex tap, an age wheel position and submit. Server state is read
 * back through AppDriver.call with the user id and token the app stored.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.RegisterBoy;
import com.brivonex.marriage.platform.model.RegisterBoyQaModel;
import com.brivonex.marriage.platform.widget.wheel.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/** The register screen as the app opens it from its start, once the guide was seen. */
	static RegisterActivity openFromStart() throws Exception {
		// AppStore gets the application context before AppStore.userGuideKey is used in the next
		// call. The start screen is then launched with an empty intent, and the cast below fails
		// the test if the screen it starts within 5 s is not the register screen.
		AppStore.setAppContext(RuntimeEnvironment.getApplication());
		com.jayfeng.lesscode.core.af.a((Context) RuntimeEnvironment.getApplication(), AppStore.userGuideKey,
				(Object) com.jayfeng.lesscode.core.n.b());
		AppDriver.launch(StartActivity.class, new Intent());
		return (RegisterActivity) AppDriver.open(started(5000));
	}

	/** Lets the app work until it starts a screen, for at most about this long; gives that screen's intent or null. */
	static Intent started(long millis) {
		// Settles 200 ms at a time and checks after each step, so a screen started early is caught
		// at once. With millis 5000 that is at most 25 steps, and a limit that is not a multiple
		// of 200 rounds up: 5100 runs 26 steps, 5200 ms.
		for (long waited = 0; waited < millis; waited += 200) {
			AppDriver.settle(200);
			Intent next = AppDriver.nextStarted();
			if (next != null) {
				return next;
			}
		}
		// Null means no screen was started within the limit; the no-network test asserts exactly
		// that.
		return null;
	}

	/** Chooses a sex and an age on the wheel and registers; returns the screen the app opened next. */
	static Intent register(RegisterActivity register, int sexButton, int age) {
		register.findViewById(sexButton).performClick();
		((WheelView) register.findViewById(R.id.age_wheel)).setCurrentItem(age - 18);
		register.findViewById(R.id.submit).performClick();
		return started(5000);
	}

	@Test
	public void aManRegistersWithHisAgeAndGetsTheQuestionnaire() throws Exception {
		RegisterActivity register = openFromStart();
		// Nothing may have been started since the register screen opened, so the intent read after
		// submit comes from submit.
		assertNull(AppDriver.nextStarted());
		register.findViewById(R.id.sex_man).performClick();
		// The warning toast appears as soon as a sex is tapped, before submit.
		assertEquals("性别设定之后将不可修改！", ShadowToast.getTextOfLatestToast());
		// the finger drags the wheel up: later ages come to the middle
		WheelView wheel = register.findViewById(R.id.age_wheel);
		// Touches at y 300 and moves up in 10 px steps to y 100, 20 moves over 200 px, then lifts.
		// The exact item is not fixed; the test only requires age above 25, which is item 8 or
		// later.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
		for (int y = 290; y >= 100; y -= 10) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 100, 0));
		int age = wheel.getCurrentItem() + 18;
		assertTrue(age > 25);
		register.findViewById(R.id.submit).performClick();
		Intent next = started(5000);

		assertEquals(BoyRegisterActivity.class.getName(), next.getComponent().getClassName());
		// Reads the account back from the server with the id and token the app saved on register;
		// sex "1" is the man chosen above.
		JSONObject user = AppDriver.call("user.php?action=getUserInfo&userid=" + AppStore.getUserId()
				+ "&token=" + AppStore.getToken()).getJSONObject("result");
		assertEquals("1", user.getString("sex"));
		assertEquals(String.valueOf(age), user.getString("age"));
		RegisterBoy model = (RegisterBoy) next.getSerializableExtra("model");
		// The first question offers exactly the education list from the stored dictionary.
		RegisterBoyQaModel first = model.getList().get(0);
		assertEquals(AppStore.getDict(false).getEdu(), first.getList());
		// AppStore.pendingCount must equal the number of questions handed to the questionnaire
		// screen.
		assertEquals(model.getList().size(), AppStore.pendingCount);
	}

	@Test
	public void withNoSexOrNoNetworkItSaysSoAndStays() throws Exception {
		RegisterActivity register = openFromStart();
		// Submit with no sex chosen; 1.2 s of app time lets the message toast appear.
		register.findViewById(R.id.submit).performClick();
		AppDriver.settle(1200);
		assertEquals("请选择性别！", ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) register.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, register waits its full 5 s and must get null back.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(register(register, R.id.sex_woman, 25));
		assertFalse("性别设定之后将不可修改！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
		// An empty stored token shows that no account was created.
		assertTrue(android.text.TextUtils.isEmpty(AppStore.getToken()));
	}

	@Test
	public void theAgreementOpensInTheWebViewFromTheServer() throws Exception {
		RegisterActivity register = openFromStart();
		register.findViewById(R.id.user_protocol).performClick();
		Intent next = AppDriver.nextStarted();
		// The agreement URL reaches the web screen as the url extra and is loaded by its WebView.
		// It is then fetched for real so the server's reply can be checked as an HTML page.
		assertEquals(UrlBuilder.getProtocolUrl(), next.getStringExtra("url"));
		Activity web = AppDriver.open(next);
		WebView view = web.findViewById(R.id.webview);
		assertEquals(UrlBuilder.getProtocolUrl(), shadowOf(view).getLastLoadedUrl());
		try (InputStream in = new URL(UrlBuilder.getProtocolUrl()).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			assertTrue(s.useDelimiter("\\A").next().contains("<html"));
		}
	}

	@Test
	public void theHeaderAndTheLoginExtraOpenTheLoginScreen() throws Exception {
		RegisterActivity register = openFromStart();
		// The header's right text leads to login. A register screen launched with the login extra
		// set to true forwards to login on its own, with no tap.
		register.headerView.getRightTextView().performClick();
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

		AppDriver.launch(RegisterActivity.class, new Intent().putExtra("login", true));
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
	}
}
