/*
 * Drives the main screen's message tab under Robolectric: simulated peers send chat messages, the
 * test lets the app settle, and then it reads the conversation rows, the unread badges, the
 * notices row, and the intents and database rows that taps and a long press produce. Each test
 * starts with user "1" logged in and the main screen opened straight on the conversations.
 */
package com.brivonex.marriage.platform.fragment;

import static com.brivonex.marriage.platform.activity.ChatActivityTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.activity.ChatActivityTest;
import com.brivonex.marriage.platform.activity.ChatActivityTest.Peer;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.MessageNoticesActivity;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabMessageFragmentTest {

	MainActivity main;
	ListView list;
	Peer ann;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		ChatActivityTest.logIn("1");
		ann = new Peer();
		// The to_conversation extra opens the main screen on the message tab, so the conversation
		// list looked up next is present.
		main = AppDriver.launch(MainActivity.class, new Intent().putExtra("to_conversation", true));
		list = main.findViewById(R.id.tab_message_list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	View row(int pos) {
		// Builds a fresh row from the adapter with no recycled view, so the text read reflects the
		// adapter's current data rather than what the list last drew.
		return list.getAdapter().getView(pos, null, list);
	}

	@Test
	public void conversationsShowNewestFirstWithUnreadCountsAndTheTabBadge() throws Exception {
		ann.say("", "hi from ann", "");
		ann.say("", "are you there", "");
		// Waiting just over a second gives bea's message a later time than ann's, and the
		// newest-first order asserted below depends on that.
		Thread.sleep(1100);
		Peer bea = new Peer();
		bea.say("", "hi from bea", "");
		AppDriver.settle(1000);
		// Bea's single unread message puts her row first with badge 1. Ann's row shows her last
		// message and counts both of her unread ones.
		assertEquals("hi from bea", text(row(0), R.id.content));
		assertEquals("1", text(row(0), R.id.badge));
		assertEquals("are you there", text(row(1), R.id.content));
		assertEquals("2", text(row(1), R.id.badge));
		TextView tabBadge = (TextView) ((ViewGroup) main.findViewById(R.id.tab_message_badgeview_container)).getChildAt(0);
		// The tab badge sums the unread counts: 1 from bea plus 2 from ann gives 3.
		assertEquals("3", tabBadge.getText().toString());
		assertTrue(tabBadge.isShown());
	}

	@Test
	public void aTapOpensTheChatWithThatUser() throws Exception {
		ann.say("", "hi", "");
		AppDriver.settle(1000);
		list.performItemClick(row(0), 0, 0);
		Intent chat = AppDriver.nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(ann.id, chat.getStringExtra("user_id"));
	}

	@Test
	public void aLongPressDeletesTheConversationAndItsMessages() throws Exception {
		ann.say("", "hi", "");
		AppDriver.settle(1000);
		// The long press goes straight to the list's listener, and the confirmation dialog it
		// opens is then accepted, as a user would do.
		list.getOnItemLongClickListener().onItemLongClick(list, row(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		AppDriver.settle(500);
		assertEquals(0, list.getAdapter().getCount());
		// The stored conversation and ann's stored messages must both be gone, not just the list
		// entry.
		assertEquals(0, DataSupport.where("user_id = ?", ann.id).count(Conversation.class));
		assertEquals(0, DataSupport.where("from_client_id = ?", ann.id).count(Message.class));
	}

	@Test
	public void noticesShowAboveTheChatsAndOpenTheirScreen() throws Exception {
		View notices = main.findViewById(R.id.notices);
		// Before any notice arrives, the notices row shows the empty-list text.
		assertEquals(str(R.string.empty_notice_list), text(notices, R.id.content));
		// A message whose first argument is "notice" lands in the notices row instead of the chat
		// list.
		ann.say("notice", "thanks for the present", "");
		AppDriver.settle(1000);
		assertEquals("thanks for the present", text(notices, R.id.content));
		assertEquals("1", text(notices, R.id.badge));
		notices.performClick();
		assertEquals(MessageNoticesActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
	}
}
