package com.brivonex.marriage.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/** Runs the app as it joins itself: the replacement server, the main looper, the screens it opens. */
public final class AppDriver {

	private static ReplacementServer server;

	/** The replacement server on the port of the platform.server setting, started once. */
	public static synchronized ReplacementServer server() throws Exception {
		if (server == null) {
			String setting = System.getProperty("platform.server", "127.0.0.1:8765");
			server = ReplacementServer.start(Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1)));
		}
		return server;
	}

	/** Lets background work and the main looper run for about this many milliseconds. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next screen the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the screen that an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return launch(type, intent);
	}

	/** Follows the screens the app opens by itself until one waits for the user. */
	public static Activity runUntilWaiting(Activity activity, long millisEach) throws ClassNotFoundException {
		settle(millisEach);
		for (Intent next = nextStarted(); next != null; next = nextStarted()) {
			activity = open(next);
			settle(millisEach);
		}
		return activity;
	}

	/** The texts a person sees on the screen, one per line. */
	public static String visibleText(Activity activity) {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), text);
			}
		}
	}
}
