package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.User;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	JSONObject me;
	Peer peer;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		org.robolectric.shadows.ShadowLog.stream = System.out;
		me = logIn("1");
		com.brivonex.marriage.platform.message.MessageSender.connect();
		AppDriver.settle(1000);
		peer = new Peer(AppDriver.call("user.php?action=userRegist&sex=0&age=28").getJSONObject("result"));
	}

	static JSONObject logIn(String sex) throws Exception {
		JSONObject r = AppDriver.call("user.php?action=userRegist&sex=" + sex + "&age=30").getJSONObject("result");
		AppStore.setAppContext(RuntimeEnvironment.getApplication());
		AppStore.setUserId(r.getString("id"));
		AppStore.setToken(r.getString("token"));
		AppStore.setUser(AppStore.getJsonParser().a(r.getJSONObject("user").toString()).a(User.class));
		return r;
	}

	ChatActivity chat() {
		return AppDriver.launch(ChatActivity.class, new Intent().putExtra("user_id", peer.id).putExtra("user_name", "Peer"));
	}

	@Test
	public void textGoesBothWays() throws Exception {
		ChatActivity chat = chat();
		AppDriver.settle(1500);
		chat.editView.setText("hello [smile]");
		chat.sendBtn.performClick();
		JSONObject got = peer.next("message");
		assertEquals("hello [smile]", got.getString("content"));
		AppDriver.settle(500);
		System.out.println(AppDriver.visibleText(chat));
		peer.send("{\"type\":\"message\",\"to_client_id\":\"" + me.getString("id") + "\",\"content\":\"hi back\",\"guid\":\"g1\"}");
		AppDriver.settle(1500);
		System.out.println(AppDriver.visibleText(chat));
		System.out.println(DataSupport.where("id > ?", "0").find(Message.class).size());
	}

	/** The other user: a plain socket client speaking the chat protocol. */
	static final class Peer extends WebSocketClient {
		final String id;
		final BlockingQueue<String> frames = new LinkedBlockingQueue<>();

		Peer(JSONObject user) throws Exception {
			super(new URI("ws://127.0.0.1:" + (AppDriver.server() == null ? 0 : port() + 1)));
			id = user.getString("id");
			connectBlocking();
			send("{\"type\":\"login\",\"from_client_id\":\"" + id + "\",\"token\":\"" + user.getString("token") + "\"}");
			next("welcome");
		}

		static int port() {
			String s = System.getProperty("platform.server", "127.0.0.1:8765");
			return Integer.parseInt(s.substring(s.lastIndexOf(':') + 1));
		}

		JSONObject next(String type) throws Exception {
			for (String s = frames.poll(10, TimeUnit.SECONDS); s != null; s = frames.poll(10, TimeUnit.SECONDS)) {
				JSONObject f = new JSONObject(s);
				if (type.equals(f.optString("type"))) {
					return f;
				}
			}
			throw new AssertionError("no " + type + " frame");
		}

		@Override public void onOpen(ServerHandshake h) { }
		@Override public void onMessage(String s) { frames.add(s); }
		@Override public void onClose(int code, String reason, boolean remote) { }
		@Override public void onError(Exception e) { }
	}
}
