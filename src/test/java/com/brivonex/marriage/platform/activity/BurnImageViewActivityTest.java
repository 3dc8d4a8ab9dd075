/*
 * Checks the burn photo viewer for user "1". In receiveAndOpen, a peer uploads a 30 by 30 picture
 * and sends it as a burn image with a price. The test then opens the chat and clicks the newest
 * bubble to start the viewer. Touches on the full view are dispatched directly, and the main
 * looper's clock is advanced to test the countdown. The local burn-read flag of the stored message
 * shows whether viewing ended.
 */
package com.brivonex.marriage.platform.activity;

import static com.brivonex.marriage.platform.activity.ChatActivityTest.dialogText;
import static com.brivonex.marriage.platform.activity.ChatActivityTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.ChatActivityTest.Peer;
import com.brivonex.marriage.platform.model.Message;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BurnImageViewActivityTest {

	JSONObject me;
	Peer peer;
	BurnImageViewActivity viewer;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = ChatActivityTest.logIn("1");
		peer = new Peer();
	}

	/** The other user sends a burn photo at this price; the chat's bubble opens the viewer. */
	void receiveAndOpen(int price) throws Exception {
		// The peer uploads the picture into "muai-image" and gets back the key it is stored under.
		String key = peer.upload("muai-image", "b.png", Files.readAllBytes(Paths.get(AppDriver.picture("burn", 30, 30))));
		// The message content is the fixed file name, while the real key travels in "alt" with
		// "burn" 1 and the price. This text is spliced into the message JSON after its other
		// fields, so it starts with a comma.
		peer.say("image", "sys_burn_compat_old_version_black.png", ", \"alt\":\"" + key + "\", \"burn\":\"1\", \"price\":\"" + price + "\"");
		ChatActivity chat = AppDriver.launch(ChatActivity.class, new Intent().putExtra("user_id", peer.id));
		AppDriver.settle(500);
		// Building the view for the last adapter item gives the newest message's bubble. Clicking
		// that bubble starts the viewer.
		chat.adapter.getView(chat.adapter.getCount() - 1, null, chat.listView).findViewById(R.id.bubble_layout).performClick();
		viewer = (BurnImageViewActivity) AppDriver.open(AppDriver.nextStarted());
		AppDriver.settle(1000);
	}

	/**
	 * Sends one touch at point 50,50 with the current uptime as both down and event time. It then
	 * idles the main looper so posted work runs before any assertion.
	 */
	void touch(int action) {
		long t = SystemClock.uptimeMillis();
		viewer.findViewById(R.id.fullview).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, 50, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	int burnRead() {
		// Reads local_burn_read from the first stored message with burn = 1: 0 while still
		// viewable, 1 once burnt.
		return DataSupport.where("burn = 1").find(Message.class).get(0).getLocal_burn_read();
	}

	@Test
	public void holdingShowsAFreePhotoFor30SecondsThenItIsGone() throws Exception {
		receiveAndOpen(0);
		touch(MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.img).getVisibility());
		assertEquals("30", viewer.timeView.getText().toString());
		// After 29 seconds of the 30 shown the viewer is still open. Two more seconds, 31 in all,
		// pass the limit, and it finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertFalse(viewer.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(viewer.isFinishing());
		assertEquals(1, burnRead());
	}

	@Test
	public void liftingTheFingerEndsTheViewingASecondLater() throws Exception {
		receiveAndOpen(0);
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		assertEquals(0, burnRead());
		// 1100 ms is just past the one second that lifting the finger allows, and the message is
		// marked burnt only then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(viewer.isFinishing());
		assertEquals(1, burnRead());
	}

	@Test
	public void aPricedPhotoIsBoughtWithGoldAndAnUnpaidUserGetsTheGoldDialog() throws Exception {
		receiveAndOpen(5);
		assertEquals(str(R.string.burn_image_click_buy_text), viewer.buyView.getText().toString());
		touch(MotionEvent.ACTION_DOWN);
		// Holding a priced photo that has not been bought keeps the image hidden.
		assertEquals(View.GONE, viewer.findViewById(R.id.img).getVisibility());
		touch(MotionEvent.ACTION_UP);
		viewer.buyView.performClick();
		AppDriver.settle(1000);
		// With no gold, buying shows the gold dialog instead of buying.
		assertEquals(str(R.string.dialog_gold_tip_text), dialogText());

		// Granting 8 gold covers the price of 5, so the second tap buys the photo and holding then
		// shows the image.
		AppDriver.server().grantGold(me.getString("id"), 8);
		viewer.buyView.performClick();
		AppDriver.settle(1000);
		assertEquals(str(R.string.toast_buy_success_text), ShadowToast.getTextOfLatestToast());
		assertEquals(str(R.string.burn_imageview_long_click_text), viewer.buyView.getText().toString());
		touch(MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.img).getVisibility());
	}
}
