/*
 * Sets up shared state for the whole app when the process starts, then plays notification sounds
 * on request. onCreate runs in a fixed order: publish the instance, give AppStore the context and
 * its directory paths, create the helper, call onPreInit, set UrlBuilder hosts from the build
 * channel, then start the helper library, database and image loader. After that it registers push
 * only in the main process and calls onPostInit. Subclasses change startup through the two hooks
 * and by overriding configureServerUrls.
 */
package com.brivonex.marriage.platform;

import android.app.ActivityManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.g.a.a.b.a.c_2;
import com.g.a.b.g_2;
import com.g.a.b.j;
import com.g.a.b.l;
import com.i.a.b_2;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;

import java.util.List;

import org.litepal.LitePalApplication;
import org.litepal.tablemanager.Connector;

public abstract class PlatformApplication extends LitePalApplication {

	/**
	 * Assigned in onCreate, so getAppHelper returns null if called before that.
	 */
	private b_2 appHelper;
	/**
	 * Time of the last played sound in milliseconds; starting at 0 lets the first call play.
	 */
	private long lastRingTime = 0L;

	public static PlatformApplication instance;

	/**
	 * Casts the application context, so it throws ClassCastException unless the app's Application
	 * class extends this one.
	 */
	public static b_2 getAppHelper(Context context) {
		PlatformApplication application = (PlatformApplication) context
				.getApplicationContext();
		return application.appHelper;
	}

	/**
	 * Paths are the package name plus a suffix, for example "<package>/record"; nothing here makes
	 * the directories.
	 */
	private void initStoragePaths() {
		AppStore.appDirectory = getPackageName();
		AppStore.audioDirectory = getPackageName() + "/audio";
		AppStore.recordDirectory = getPackageName() + "/record";
		AppStore.downloadDirectory = getPackageName() + "/download";
	}

	/**
	 * Matches only a process with this pid whose name equals the package name, so a second process
	 * named "<package>:suffix" returns false.
	 */
	private boolean isMainProcess() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = am
				.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a configuration from the application context and AppStore's default image options,
	 * then registers it through g_2.a().
	 */
	private void initImageLoader() {
		j config = new l(
				getApplicationContext())
				.b(8 * 1024 * 1024)
				.a(2)
				.a(new c_2())
				.a(AppStore.getDefaultImageOptions()).a();
		g_2.a().a(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set first so code run later in onCreate, and by the hooks, can already reach the
		// instance.
		instance = this;

		AppStore.setAppContext(this);

		initStoragePaths();

		appHelper = com.i.a.a_2.a(this);

		// Runs before the URL, library, database and image setup below, so a subclass can prepare
		// anything that setup reads.
		onPreInit();

		// set request url
		configureServerUrls();

		// init util lib
		com.jayfeng.lesscode.core.a_2.a().a(getApplicationContext())
				.a(AppConfig.debugMode, "applog").a(null, 3, R.mipmap.ic_launcher)
				.b();

		AppStore.getDeviceId2();
		// LitePal creates or opens the database here, so it exists before onPostInit runs.
		Connector.getDatabase();
		initImageLoader();
		// init xiaomi push
		if (isMainProcess()) {
			com.xiaomi.mipush.sdk.c_2.a(this, AppConfig.xiaomiAppId, AppConfig.xiaomiAppKey);
		}

		// Runs last, after every shared service above is set up.
		onPostInit();
	}

	protected void onPreInit() {
		// do nothing...
	}

	protected void onPostInit() {
		// do nothing...
	}

	/**
	 * Only "debug", "preview" and "release" are matched; any other channel leaves the UrlBuilder
	 * hosts with the values they already had.
	 */
	protected void configureServerUrls() {
		if ("debug".equals(AppConfig.defaultChannel)) {
			UrlBuilder.apiHost = "http://192.168.3.128/";
			UrlBuilder.payHost = "http://192.168.3.128:9002/";
			UrlBuilder.webHost = "http://192.168.3.128:9000/";
			UrlBuilder.imSocketUrl = "ws://192.168.3.96:9282";
		} else if ("preview".equals(AppConfig.defaultChannel)) {
			UrlBuilder.apiHost = "http://sapi.service.example/";
			UrlBuilder.payHost = "http://pay.service.example/";
			UrlBuilder.webHost = "http://www.service.example/";
			UrlBuilder.imSocketUrl = "ws://im.service.example:9282";
		} else if ("release".equals(AppConfig.defaultChannel)) {
			UrlBuilder.apiHost = "http://api.service.example/";
			UrlBuilder.payHost = "http://pay.service.example/";
			UrlBuilder.webHost = "http://www.service.example/";
			UrlBuilder.imSocketUrl = "ws://im.service.example:9282";
		}
	}

	/**
	 * Plays only when the sound setting is "1" and more than 5000 ms have passed. For example,
	 * calls at t=0, t=3000 and t=6000 after one at t=-10000 play, skip, then play.
	 */
	public void playNotificationSound() {
		long currentTimestamp = System.currentTimeMillis();
		if (AppStore.getSoundSetting().equals("1")
				&& currentTimestamp - lastRingTime > 5000L) {
			// Updated before the ringtone lookup, so a call whose ringtone turns out null still
			// starts the 5 s wait.
			lastRingTime = System.currentTimeMillis();
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(),
					uri);
			// A null ringtone is skipped, and any error from play is printed rather than thrown.
			if (r != null) {
				try {
					r.play();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

}
