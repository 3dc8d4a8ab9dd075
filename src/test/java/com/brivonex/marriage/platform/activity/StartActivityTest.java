/*
 * Checks where the start screen leads. A first start keeps the splash about two seconds while data
 * loads and then opens the guide. A seen guide or a missing network leads to register, and a
 * stored login leads to the main screen only if the server accepts it. nextScreen gives the class
 * name of the next started intent or null, and markGuideSeen prepares the store for starts past
 * the guide. The guide itself is swiped and entered once.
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.model.Start;
import com.brivonex.marriage.platform.widget.LoadingDotsView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * Held as a plain string and compared with the class names of started intents.
	 */
	private static final String MAIN = "com.brivonex.marriage.platform.activity.MainActivity";
	private static final String REGISTER = RegisterActivity.class.getName();

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	private static String nextScreen() {
		Intent next = AppDriver.nextStarted();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static void markGuideSeen() {
		AppStore.setAppContext(RuntimeEnvironment.getApplication());
		com.jayfeng.lesscode.core.af.a((Context) RuntimeEnvironment.getApplication(), AppStore.userGuideKey,
				(Object) com.jayfeng.lesscode.core.n.b());
	}

	@Test
	public void firstStartShowsTheSplashForTwoSecondsStoresTheDataAndOpensTheGuide() throws Exception {
		StartActivity start = AppDriver.launch(StartActivity.class, new Intent());
		LinearLayout loading = start.findViewById(R.id.loadingContent);
		assertTrue(loading.getChildAt(0) instanceof LoadingDotsView);
		// both loads answer at once, but the clock has not moved: the splash stays
		for (int i = 0; i < 20; i++) {
			// Real time passes and the looper runs tasks already due, but Robolectric's clock
			// stays put, so no timer fires and nothing may start yet.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(nextScreen());
		// 2.5 s of app time passes the splash. The guide then opens, and dictionary version 100
		// and the splash image path are stored.
		AppDriver.settle(2500);
		assertEquals(UserGuideActivity.class.getName(), nextScreen());
		assertEquals(100, AppStore.getDict(false).getVersion());
		assertEquals("start/splash.png", DataSupport.findLast(Start.class).getImg());
	}

	@Test
	public void theLoadingDotsDrawWithoutHoldingTheUiThread() throws Exception {
		StartActivity start = AppDriver.launch(StartActivity.class, new Intent());
		View dots = ((LinearLayout) start.findViewById(R.id.loadingContent)).getChildAt(0);
		// A 100 by 100 bitmap canvas is enough to run the dots' drawing code.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		long begun = System.nanoTime();
		for (int i = 0; i < 10; i++) {
			dots.draw(canvas);
		}
		// ten frames in less time than ten 60 ms waits between them would take
		assertTrue(System.nanoTime() - begun < 600_000_000L);
	}

	@Test
	public void theGuideIsSwipedAndEnteredOnceThenSkipped() throws Exception {
		// user_guide 0 opens the guide directly, and enter stays hidden until the last page.
		Activity guide = AppDriver.launch(UserGuideActivity.class, new Intent().putExtra("user_guide", 0));
		ViewPager pager = guide.findViewById(R.id.pager);
		int last = AppStore.getUserGuideList().length - 1;
		assertEquals(View.GONE, guide.findViewById(R.id.enter).getVisibility());
		pager.setCurrentItem(last);
		AppDriver.settle(200);
		AppDriver.shown(pager, R.id.enter).performClick();
		assertEquals(REGISTER, nextScreen());
		assertTrue(guide.isFinishing());
		// Entering ends the guide for good: a later start goes straight to register after the
		// splash.
		assertFalse(AppStore.shouldShowGuide());

		AppDriver.launch(StartActivity.class, new Intent());
		AppDriver.settle(2500);
		assertEquals(REGISTER, nextScreen());
	}

	@Test
	public void withNoNetworkItSaysSoAndOpensTheRegisterPath() {
		markGuideSeen();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network, the start screen toasts at once and starts register with no wait.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppDriver.launch(StartActivity.class, new Intent());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_not_work), ShadowToast.getTextOfLatestToast());
		assertEquals(REGISTER, nextScreen());
	}

	@Test
	public void aStoredLogInIsCheckedWithTheServerBeforeTheMainScreen() throws Exception {
		// A real account is made on the test server, and its id and token are stored as an earlier
		// login would have left them.
		JSONObject user = AppDriver.call("user.php?action=userRegist&sex=1&age=30").getJSONObject("result");
		markGuideSeen();
		AppStore.setUserId(user.getString("id"));
		AppStore.setToken(user.getString("token"));
		AppDriver.launch(StartActivity.class, new Intent());
		AppDriver.settle(2500);
		assertEquals(MAIN, nextScreen());

		// fresh resets everything before the second run, so only the token differs; a token the
		// server rejects leads to register.
		AppDriver.fresh();
		markGuideSeen();
		AppStore.setUserId(user.getString("id"));
		AppStore.setToken("not-a-token");
		AppDriver.launch(StartActivity.class, new Intent());
		AppDriver.settle(2500);
		assertEquals(REGISTER, nextScreen());
	}
}
