/*
 * Splash screen that shows a background image while a dictionary fetch and, when notifications are
 * enabled, a start-screen fetch run. Each fetch callback sets its flag and posts a message to
 * handler; once both flags are set, handler either runs a user login check or heads to the login
 * flow. Every exit except the offline and failed-login paths keeps the screen up for at least
 * WAITING_TIME_MIN measured from startTime. Delayed exits are posted on handler, which onDestroy
 * clears.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.g.a.b.g_2;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.aa;
import com.jayfeng.lesscode.core.af;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.n;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.RemoteDataService;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.model.Login;
import com.brivonex.marriage.platform.model.Start;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.LoadingDotsView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class StartActivity extends ExtendBaseActivity {

	/**
	 * Passed to every remote request made here; onDestroy calls c() on it only when b() returns
	 * true.
	 */
	private c_2 spiceManager = new c_2(HttpClientSpiceService.class);
	private LinearLayout loadingContent;
	private ImageView bgView;
	private Start localStart;
	private long startTime = 0;
	/**
	 * Minimum time in milliseconds between startTime and leaving this screen on the waiting paths.
	 */
	private final static int WAITING_TIME_MIN = 2000;
	boolean isDictLoaded = false;
	boolean isStartLoaded = false;
	/**
	 * Guards handler so the login check or login redirect runs once, although handler receives one
	 * message per finished fetch.
	 */
	boolean userValidateStarted = false;
	private boolean toConversation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		if (AppStore.getUserGuideList().length == 0)
			af.a(this, AppStore.userGuideKey, (Object) n.b());
		// Read here so gotoMainActivity can forward it to the main activity.
		this.toConversation = getIntent().getBooleanExtra("to_conversation",
				false);
		loadingContent = ap.a(this, R.id.loadingContent);
		// Taken before showStartBg and the fetches so their time counts toward the two-second
		// minimum.
		startTime = System.currentTimeMillis();
		showStartBg();
		AppStore.setAppContext(this);
		UrlBuilder.loadPolicy = aa.b();
		if (!aa.a()) {
			aj.a(this, getStringByIds(R.string.net_not_work));
			// When aa.a() is false no fetch starts and the minimum wait is skipped.
			gotoLoginActivity();
		} else {
			initAppData();
			spiceManager.a(this);
			LoadingDotsView loadingDotsView = new LoadingDotsView(this);
			loadingDotsView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			loadingContent.addView(loadingDotsView);
		}

	}
	
	/**
	 * 跳转到登陆页面
	 */
	final void gotoLoginActivity() {
		Intent intent = null;
		// Both gotoLoginActivity and gotoMainActivity open the guide first when it should show;
		// the user_guide extra is 0 here and 1 there. Otherwise the target class name comes from a
		// string resource.
		if (AppStore.shouldShowGuide()) {
			intent = new Intent(this, UserGuideActivity.class);
			intent.putExtra("user_guide", 0);
		} else {
			String p = getPackageName();
			intent = new Intent();
			intent.setClassName(p, getString(R.string.class_regist_activity));
		}
		startActivity(intent);
		finish();
	}

	private void gotoMainActivity() {
		Intent intent = null;
		if (AppStore.shouldShowGuide()) {
			intent = new Intent(this, UserGuideActivity.class);
			intent.putExtra("user_guide", 1);
		} else {
			String p = getPackageName();
			intent = new Intent();
			intent.setClassName(p, getString(R.string.class_main_activity));
			intent.putExtra("to_conversation", this.toConversation);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		startActivity(intent);
		finish();
	}

	final void gotoNextActivity() {
		// Repeats the test used by handler, so a check that passes still ends on the login flow if
		// these conditions no longer hold.
		if(aa.a() && AppStore.isLoggedIn()){
			gotoMainActivity();
		}else{
			gotoLoginActivity();
		}
	}

	@Override
	protected void onDestroy() {
		if (spiceManager.b()) {
			spiceManager.c();
		}
		// Drops pending delayed runnables so a destroyed splash cannot start another screen later.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initAppData() {
		initDict();
		initStart();

		MobclickAgent.setDebugMode(AppConfig.debugMode);
		MobclickAgent.updateOnlineConfig(this);

	}

	private void initDict() {
		RemoteDataService.getInstance().loadDict(spiceManager,
				new SuccessCallback<Dict>() {

					@Override
					public void onSuccess(Dict dict) {
						isDictLoaded = true;
						handler.sendMessage(handler.obtainMessage());
					}

					@Override
					public void onError(int errorCode, String errorString) {
						// An error counts as loaded, so a failed fetch never holds the splash
						// indefinitely.
						isDictLoaded = true;
						handler.sendMessage(handler.obtainMessage());
					}
				});
	}

	private void initStart() {
		// With notifications off no request is sent and no message posted; the dictionary
		// callback's message alone then triggers handler.
		if (!AppConfig.enableNotify) {
			isStartLoaded = true;
			return;
		}
		RemoteDataService.getInstance().loadStart(spiceManager,
				new SuccessCallback<List<Start>>() {

					@Override
					public void onSuccess(List<Start> data) {
						isStartLoaded = true;
						handler.sendMessage(handler.obtainMessage());
					}

					@Override
					public void onError(int errorCode, String errorString) {
						isStartLoaded = true;
						handler.sendMessage(handler.obtainMessage());
					}
				});
	}

	private void showStartBg() {
		bgView = ap.a(this, R.id.start_bg);
		localStart = DataSupport.findLast(Start.class);
		// The stored Start record picks the image only when notifications are enabled.
		if (!AppConfig.enableNotify || localStart == null) {
			bgView.setImageResource(R.mipmap.default_start_bg);
			return;
		}
		final String imageUrl = UrlBuilder.manageHost + localStart.getImg();
		File file = new File(g_2.a().b().a(imageUrl).getPath());
		// When no file exists yet at the path derived from imageUrl, this launch shows the default
		// image and g_2.a().a(imageUrl) runs on a separate thread.
		if (file.exists()) {
			Bitmap bitmap = g_2.a().a(
					"file://" + file.getAbsolutePath());
			bgView.setImageBitmap(bitmap);
		} else {
			bgView.setImageResource(R.mipmap.default_start_bg);
			new Thread() {
				@Override
				public void run() {
					g_2.a().a(imageUrl);
				}
			}.start();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Example: the dictionary finishes at 500 ms and the start data at 800 ms; the first
			// message is ignored because isStartLoaded is false, and the second one proceeds.
			if (isDictLoaded && isStartLoaded && !userValidateStarted) {
				userValidateStarted = true;
				if(aa.a() && AppStore.isLoggedIn()){
					validataUser();
				}else{
					waitingToLoginActivity();
				}
			}
		}
	};
	
	/**
	 * Calls login with two null arguments; success goes through the minimum wait, while an error
	 * goes to the login flow at once.
	 */
	final void validataUser() {
		UserApi.getInstance().login(spiceManager,
				new SuccessCallback<Login>() {

					@Override
					public void onSuccess(Login data) {
						waitingToNextActivity();
					}

					@Override
					public void onError(int errorCode, String errorString) {
						gotoLoginActivity();
					}
				}, (String) null, (String) null);
	}

	final void waitingToLoginActivity() {
		long currentTime = System.currentTimeMillis();
		final long span = currentTime - startTime;
		// Example: if both fetches finish 700 ms after startTime, span is 700 and the redirect is
		// posted 1300 ms later, at 2000 ms; at 2500 ms it runs immediately.
		if (span >= WAITING_TIME_MIN) {
			gotoLoginActivity();
		} else {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					gotoLoginActivity();
				}
			}, WAITING_TIME_MIN - span);
		}
	}

	/**
	 * Same timing as waitingToLoginActivity, ending in gotoNextActivity instead.
	 */
	final void waitingToNextActivity() {
		long currentTime = System.currentTimeMillis();
		final long span = currentTime - startTime;
		if (span >= WAITING_TIME_MIN) {
			gotoNextActivity();
		} else {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					gotoNextActivity();
				}
			}, WAITING_TIME_MIN - span);
		}
	}
}
