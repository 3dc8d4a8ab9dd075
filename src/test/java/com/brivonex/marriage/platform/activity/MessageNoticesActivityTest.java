/*
 * Tests the notices screen. Two peers from ChatActivityTest each send one notice, and the second
 * peer's notice is the newer one. setUp signs in as "1", sends both notices, waits for delivery
 * and opens the list. The tests cover newest-first order, the unread marker, and a tap that opens
 * the sender and marks the stored Message read. They also cover a swipe menu leading to chat or
 * deletion, and clearing all notices after confirmation.
 */
package com.brivonex.marriage.platform.activity;

import static com.brivonex.marriage.platform.activity.ChatActivityTest.str;
import static com.brivonex.marriage.platform.activity.ChatActivityTest.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.ChatActivityTest.Peer;
import com.brivonex.marriage.platform.model.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageNoticesActivityTest {

	/**
	 * Fresh peers are made in each setUp; ann sends first, so bea's notice is newer and sorts to
	 * row 0.
	 */
	Peer ann;
	Peer bea;
	MessageNoticesActivity notices;
	ListView list;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		ChatActivityTest.logIn("1");
		ann = new Peer();
		bea = new Peer();
		ann.say("notice", "hi, upload a photo", "");
		// A pause of over a second separates the two sends so bea's notice is strictly newer.
		Thread.sleep(1100);
		bea.say("notice", "thanks for the present", "");
		// The settle lets both notices arrive and be stored before the screen loads them.
		AppDriver.settle(1000);
		notices = AppDriver.launch(MessageNoticesActivity.class, new Intent());
		AppDriver.settle(500);
		list = notices.findViewById(R.id.notice_list);
	}

	/**
	 * Drags a row leftward at its vertical center. It sends DOWN at x=300, then MOVEs at x=280,
	 * 240, …, 40 at times t+20, t+60, …, t+260, then UP at x=20 at t+300, which opens that row's
	 * swipe menu.
	 */
	void swipe(int pos) {
		View row = list.getChildAt(pos);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		for (int x = 280; x >= 20; x -= 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, y, 0));
	}

	@Test
	public void noticesShowNewestFirstUnreadAndATapOpensTheSenderAndReadsIt() {
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("thanks for the present", ((TextView) first.findViewById(R.id.content)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.notice_red_point).getVisibility());
		list.performItemClick(first, 0, 0);
		Intent profile = AppDriver.nextStarted();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bea.id, profile.getStringExtra("user_id"));
		// Reading is recorded in the local database: the tapped notice's Message row now has read
		// equal to 1.
		assertEquals(1, DataSupport.where("content = ?", "thanks for the present").find(Message.class).get(0).getRead());
	}

	@Test
	public void aSwipeOffersAChatWithTheSenderOrTheNoticesDeletion() {
		swipe(0);
		tap(list.getChildAt(0), str(R.string.chat_swipe_menu_chat));
		Intent chat = AppDriver.nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(bea.id, chat.getStringExtra("user_id"));
		// Row 1 is the older notice; deleting it leaves one adapter item and removes its Message
		// row from the local database.
		swipe(1);
		tap(list.getChildAt(1), str(R.string.chat_swipe_menu_delete));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(0, DataSupport.where("content = ?", "hi, upload a photo").count(Message.class));
	}

	@Test
	public void clearingAllEmptiesTheListOnceConfirmed() {
		notices.findViewById(R.id.right_image).performClick();
		// The clear entry sits in the popup opened by right_image, and nothing is deleted until
		// the dialog's confirm is tapped.
		ChatActivityTest.tapInPopup(str(R.string.popup_message_clear));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		AppDriver.settle(1000);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, notices.findViewById(R.id.empty).getVisibility());
		// With nothing left, the empty view shows and the menu button is hidden.
		assertEquals(View.GONE, notices.findViewById(R.id.right_image).getVisibility());
	}
}
