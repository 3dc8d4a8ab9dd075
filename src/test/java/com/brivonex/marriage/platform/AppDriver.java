package com.brivonex.marriage.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.brivonex.marriage.platform.common.AppStore;

import stubserver.ReplacementServer;

/** Runs the app as it joins itself: the replacement server, the main looper, the screens it opens. */
public final class AppDriver {

	private static ReplacementServer server;
	private static final List<ActivityController<?>> opened = new ArrayList<>();

	/** The replacement server on the port of the platform.server setting, started once. */
	public static synchronized ReplacementServer server() throws Exception {
		if (server == null) {
			String setting = System.getProperty("platform.server", "127.0.0.1:8765");
			server = ReplacementServer.start(Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1)));
		}
		return server;
	}

	/**
	 * A fresh run: closes the screens of the last test, empties the server and forgets the user
	 * that AppStore and the emoji that EmojiManager keep in memory (the process would be new on a device).
	 */
	public static ReplacementServer fresh() throws Exception {
		for (ActivityController<?> controller : opened) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException ignored) {
				// already finished or destroyed by the app
			}
		}
		opened.clear();
		// the chat socket of the last run goes with its process
		com.brivonex.marriage.platform.message.MessageSender.disconnect();
		com.brivonex.marriage.platform.store.HelloRecorder.reset();
		server().reset();
		for (String name : new String[] {"currentUser", "dict", "userPower", "token", "userId", "favoriteCount",
				"latestVisitUserId", "cachedValue", "loginId", "loginPassword"}) {
			Field field = AppStore.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		Field emoji = com.brivonex.marriage.platform.widget.emoji.EmojiManager.class.getDeclaredField("instance");
		emoji.setAccessible(true);
		emoji.set(null, null);
		return server;
	}

	/** One call to the replacement server as another client would make it, e.g. "user.php?action=userRegist&sex=1&age=30". */
	public static JSONObject call(String pathAndQuery) throws Exception {
		try (InputStream in = new URL("http://" + System.getProperty("platform.server", "127.0.0.1:8765") + "/" + pathAndQuery).openStream();
				Scanner scanner = new Scanner(in, "UTF-8")) {
			return new JSONObject(scanner.useDelimiter("\\A").next());
		}
	}

	/** Another client's user of this sex and age, its profile fields (name, value, ...) set through the server; gives id and token. */
	public static JSONObject otherUser(String sex, int age, String... fields) throws Exception {
		JSONObject result = call("user.php?action=userRegist&sex=" + sex + "&age=" + age).getJSONObject("result");
		profile(result.getString("token"), fields);
		return result;
	}

	/** Five other men greet this user with a paid batch greeting, which makes the user hot. */
	public static void makeHot(String userId) throws Exception {
		for (int i = 0; i < 5; i++) {
			JSONObject man = otherUser("1", 30);
			server().grantGold(man.getString("id"), 2);
			call("found.php?action=pushAllMsg&token=" + man.getString("token") + "&users=" + userId + "&msg=hi");
		}
	}

	/** Sets profile fields (name, value, ...) of the user of this token, as that user's client does. */
	public static void profile(String token, String... fields) throws Exception {
		org.json.JSONArray info = new org.json.JSONArray();
		for (int i = 0; i < fields.length; i += 2) {
			info.put(new JSONObject().put("name", fields[i]).put("value", fields[i + 1]));
		}
		call("user.php?action=setUserInfo&token=" + token + "&data="
				+ java.net.URLEncoder.encode(new JSONObject().put("userInfo", info).toString(), "UTF-8"));
	}

	/** Another client's text message on the chat socket, from the user of this token; returns once the server acknowledged it. */
	public static void say(final String token, String toId, String text) throws Exception {
		String setting = System.getProperty("platform.server", "127.0.0.1:8765");
		int colon = setting.lastIndexOf(':');
		final java.util.concurrent.CountDownLatch welcome = new java.util.concurrent.CountDownLatch(1);
		final java.util.concurrent.CountDownLatch ack = new java.util.concurrent.CountDownLatch(1);
		org.java_websocket.client.WebSocketClient client = new org.java_websocket.client.WebSocketClient(new java.net.URI(
				"ws://" + setting.substring(0, colon) + ":" + (Integer.parseInt(setting.substring(colon + 1)) + 1))) {
			@Override
			public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {
				send("{\"type\":\"login\",\"token\":\"" + token + "\"}");
			}

			@Override
			public void onMessage(String frame) {
				(frame.contains("welcome") ? welcome : ack).countDown();
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
			}

			@Override
			public void onError(Exception e) {
			}
		};
		client.connectBlocking();
		welcome.await(5, java.util.concurrent.TimeUnit.SECONDS);
		client.send(new JSONObject().put("type", "message").put("to_client_id", toId).put("content", text)
				.put("guid", java.util.UUID.randomUUID().toString()).toString());
		ack.await(5, java.util.concurrent.TimeUnit.SECONDS);
		client.closeBlocking();
	}

	/** Registers a user of this sex ("1" man, "0" woman) and stores it as the app's logged-in user; gives the server's result (id, token, user). */
	public static JSONObject logIn(String sex) throws Exception {
		JSONObject result = call("user.php?action=userRegist&sex=" + sex + "&age=30").getJSONObject("result");
		AppStore.setAppContext(RuntimeEnvironment.getApplication());
		AppStore.setUserId(result.getString("id"));
		AppStore.setToken(result.getString("token"));
		AppStore.setUser(AppStore.getJsonParser().a(result.getJSONObject("user").toString()).a(com.brivonex.marriage.platform.model.User.class));
		return result;
	}

	/** The chat messages a user (by token) gets on the chat socket within about this many milliseconds, as another client. */
	public static List<JSONObject> inbox(final String token, long millis) throws Exception {
		String setting = System.getProperty("platform.server", "127.0.0.1:8765");
		int colon = setting.lastIndexOf(':');
		final List<JSONObject> frames = new java.util.concurrent.CopyOnWriteArrayList<>();
		org.java_websocket.client.WebSocketClient client = new org.java_websocket.client.WebSocketClient(new java.net.URI(
				"ws://" + setting.substring(0, colon) + ":" + (Integer.parseInt(setting.substring(colon + 1)) + 1))) {
			@Override
			public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {
				send("{\"type\":\"login\",\"token\":\"" + token + "\"}");
			}

			@Override
			public void onMessage(String text) {
				try {
					JSONObject frame = new JSONObject(text);
					if ("message".equals(frame.optString("type"))) {
						frames.add(frame);
					}
				} catch (org.json.JSONException ignored) {
					// not a frame of the chat protocol
				}
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
			}

			@Override
			public void onError(Exception e) {
			}
		};
		client.connectBlocking();
		Thread.sleep(millis);
		client.closeBlocking();
		return frames;
	}

	/** A picture file on the device, as a picker would hand back its path. */
	public static String picture(String name, int width, int height) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".png");
		javax.imageio.ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getAbsolutePath();
	}

	/** The list jumped to its end, then a finger drags it up a little and lets go there. */
	public static void scrollToEnd(android.widget.AbsListView list) {
		list.setSelection(list.getCount() - 1);
		settle(100);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, 300 - i * 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 50, 200, 0));
		settle(100);
	}

	/** A picture uploaded by the user of this token as another client does: the bytes under key, then stored as avatar ("1") or album photo ("0"). */
	public static void uploaded(String token, String isHead, String key, byte[] data) throws Exception {
		String upToken = call("config.php?action=qiniuUploadToken&token=" + token).getJSONObject("result").getString("success");
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new URL("http://" + System.getProperty("platform.server", "127.0.0.1:8765")
				+ "/upload?key=" + key + "&token=" + java.net.URLEncoder.encode(upToken, "UTF-8")).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(data);
		connection.getResponseCode();
		call("user.php?action=setUserImage&token=" + token + "&data=" + java.net.URLEncoder.encode(
				"{\"imageList\":[{\"img_url\":\"" + key + "\",\"is_head\":\"" + isHead + "\"}]}", "UTF-8"));
	}

	/** A finger pulling the view down from its top, as for pull-to-refresh. */
	public static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		float[] ys = {10, 60, 300, 700};
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 50, ys[i], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 50, 700, 0));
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
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		opened.add(controller);
		return controller.setup().get();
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

	/** The text of the TextView with this id under root (a screen, a row, or a dialog's window view). */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The view with this id that a person sees, where several pages or rows hold one. */
	public static View shown(View root, int id) {
		if (root.getId() == id && root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = shown(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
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
