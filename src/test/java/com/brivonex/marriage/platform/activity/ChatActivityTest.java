/*
 * Drives ChatActivity end to end as a logged-in man talking to a second, real socket client.
 * `setUp` resets the app, logs in, opens the app's chat socket and registers the peer. Each test
 * then opens the chat with `open`, acts through its views, and checks the result in three places:
 * the frames the peer receives, the LitePal tables, and the views the adapter draws. `Mic`
 * replaces the recorder so voice tests control length and bytes. `Peer.next` consumes the frames
 * it skips, so the order of calls on the peer matters.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.widget.emoji.EmojiItem;
import com.brivonex.marriage.platform.widget.emoji.EmojiManager;
import com.brivonex.marriage.platform.widget.emoji.EmojiSpan;
import com.brivonex.marriage.platform.widget.emoji.OfflineEmojiZipService;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatActivityTest.Mic.class)
public class ChatActivityTest {

	/**
	 * JSON of the logged-in user; tests read its "id" and "token" from it.
	 */
	JSONObject me;
	Peer peer;
	ChatActivity chat;

	@Before
	public void setUp() throws Exception {
		// Starts each test from a reset app state before anything is logged in.
		AppDriver.fresh();
		// Sex "1" here is the man's side; `Peer` registers with "0" as the woman.
		me = logIn("1");
		peer = new Peer();
	}

	/** A registered user logged in on this device, with the chat socket open as the main screen opens it. */
	public static JSONObject logIn(String sex) throws Exception {
		JSONObject r = AppDriver.logIn(sex);
		// Disconnecting first means connect always opens a new socket for this user, even if an
		// earlier test left one open.
		MessageSender.disconnect();
		MessageSender.connect();
		AppDriver.settle(500);
		return r;
	}

	/**
	 * `hot` goes in as the "user_hot" extra; `blockingBanWordsAndHotUsersStopATextFromGoingOut`
	 * shows that true makes a plain text need privilege 4.
	 */
	void open(boolean hot) {
		// Each call launches a new activity and replaces `chat`, so later asserts see only the
		// latest screen.
		chat = AppDriver.launch(ChatActivity.class, new Intent().putExtra("user_id", peer.id).putExtra("user_hot", hot));
		AppDriver.settle(1000);
	}

	void send(String text) {
		// Types the text into the input and presses send, as a user would, then waits for the
		// socket round trip.
		chat.editView.setText(text);
		chat.sendBtn.performClick();
		AppDriver.settle(500);
	}

	/** Row pos of the chat list (counted from the end when negative) as its adapter draws it. */
	View row(int pos) {
		// With 12 rows, row(-1) draws position 11 and row(-2) position 10. A fresh view is
		// inflated each time, so clicks on it reach the adapter's listeners but not the list on
		// screen.
		return chat.adapter.getView(pos < 0 ? chat.adapter.getCount() + pos : pos, null, chat.listView);
	}

	public static void tap(View root, String text) {
		// Fails with the missing text in the message rather than with a NullPointerException on
		// the click.
		View v = find(root, text);
		assertTrue("no view reads " + text, v != null);
		v.performClick();
		AppDriver.settle(500);
	}

	static View find(View root, String text) {
		// Matches the exact full text, so a label with extra spaces or punctuation is not found.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		// Searches depth-first in child order and returns the first match, so with duplicate
		// labels the earliest in the tree wins.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	public static void tapInPopup(String text) {
		// Uses the most recently shown popup, so it must follow the click that opened that popup.
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
	}

	public static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
	}

	public static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static Conversation conversation(String userId) {
		// Takes the first row for the user; throws if no conversation exists for that user yet.
		return DataSupport.where("user_id = ?", userId).find(Conversation.class).get(0);
	}

	@Test
	public void aTextWithEmojiReachesTheOtherUserAndTheReplyIsStoredAndShown() throws Exception {
		// With an avatar already uploaded, no avatar prompt row is added; see
		// `aUserWithoutAvatarIsPromptedOnceAndUploadsOneFromThePrompt`.
		AppDriver.uploaded(me.getString("token"), "1", "me.png", new byte[] {1});
		open(false);
		send("hello [smile]");
		JSONObject got = peer.next("message");
		assertEquals("hello [smile]", got.getString("content"));
		peer.say("", "hi back", "");
		AppDriver.settle(1000);
		// The visible text joins lines with "\n", so this checks the sent and received texts are
		// adjacent and in that order.
		assertTrue(AppDriver.visibleText(chat).contains("hello [smile]\nhi back\n"));
		// local_status 1 marks a sent message; the resend test shows 2 for a failed one.
		assertEquals(1, DataSupport.where("content = ? and local_status = 1", "hello [smile]").count(Message.class));
		assertEquals("hi back", conversation(peer.id).getContent());
		// Unread stays 0 because the reply arrived while the chat was open.
		assertEquals(0, conversation(peer.id).getUnread_count());
	}

	@Test
	public void theEmojiPackageTheMainScreenFetchesFillsTheGridAndASentEmojiShowsAsItsPicture() throws Exception {
		AppDriver.uploaded(me.getString("token"), "1", "me.png", new byte[] {1});
		AppDriver.launch(MainActivity.class, new Intent());
		// Opening the main screen queues the emoji download service; the test takes that intent
		// instead of letting it run on its own.
		Intent fetch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(OfflineEmojiZipService.class.getName(), fetch.getComponent().getClassName());
		// Runs the service synchronously so the package is unpacked before the chat builds its
		// emoji pages.
		Robolectric.buildIntentService(OfflineEmojiZipService.class, fetch).create().handleIntent();
		assertTrue(EmojiManager.hasEmojiPackage(RuntimeEnvironment.getApplication()));
		open(false);
		GridView grid = (GridView) chat.emojiPageViews.get(0);
		// the package's six emoji, then blanks and the delete key
		assertEquals("[laugh]", ((EmojiItem) grid.getAdapter().getItem(2)).getName());
		assertEquals(null, ((EmojiItem) grid.getAdapter().getItem(6)).getName());
		assertTrue(((ImageView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.item_image)).getDrawable() != null);
		// Clicking position 2 puts "[laugh]" into the input; send then transmits it as text, and
		// the local row renders it as exactly one `EmojiSpan`.
		grid.performItemClick(null, 2, 2);
		chat.sendBtn.performClick();
		AppDriver.settle(500);
		assertEquals("[laugh]", peer.next("message").getString("content"));
		Spanned shown = (Spanned) ((TextView) row(-1).findViewById(R.id.content)).getText();
		assertEquals(1, shown.getSpans(0, shown.length(), EmojiSpan.class).length);
	}

	@Test
	public void aUserWithoutAvatarIsPromptedOnceAndUploadsOneFromThePrompt() throws Exception {
		open(false);
		send("hello");
		send("are you there");
		// The prompt row follows the first message only; the second send adds no second prompt, as
		// the count of 1 confirms.
		assertTrue(AppDriver.visibleText(chat).contains("hello\n" + str(R.string.chat_avatar_tip_text) + "\n"));
		assertEquals(1, DataSupport.where("local_tip_avatar = 1").count(Message.class));
		// After "hello", prompt, "are you there", the prompt is second from the end.
		row(-2).findViewById(R.id.avatar_upload_btn).performClick();
		ArrayList<String> paths = new ArrayList<>();
		paths.add(AppDriver.picture("me", 40, 40));
		// Answers the picker the prompt started with one 40x40 file path under "select_result",
		// the key the selector returns.
		shadowOf(chat).receiveResult(AppDriver.nextStarted(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
		AppDriver.settle(2000);
		String img = AppDriver.call("user.php?action=getUserInfo&userid=" + me.getString("id")).getJSONObject("result").getString("img");
		// The new avatar name comes from the server's profile, and fetching it proves the upload
		// reached storage.
		assertTrue(fetch("image/" + img).length > 0);
	}

	@Test
	public void blockingBanWordsAndHotUsersStopATextFromGoingOut() throws Exception {
		// Blocking locally both stops outgoing texts with a toast and drops incoming ones, so
		// nothing is stored for "still there?".
		AppStore.insertBlackUser(peer.id);
		open(false);
		send("hello");
		assertEquals(str(R.string.toast_black_tip_text), ShadowToast.getTextOfLatestToast());
		peer.say("", "still there?", "");
		AppDriver.settle(500);
		assertEquals(0, DataSupport.where("content = ?", "still there?").count(Message.class));
		AppStore.removeBlackUser(peer.id);
		open(false);
		// This text is caught by the app's ban-word check; the count of 0 proves nothing from me
		// was stored either.
		send("请转账给我");
		assertEquals(str(R.string.toast_sensitive_word_text), ShadowToast.getTextOfLatestToast());
		assertEquals(0, DataSupport.where("from_client_id = ?", me.getString("id")).count(Message.class));

		open(true);
		send("hello");
		assertEquals(str(R.string.dialog_too_hot_tip_text), dialogText());
		// After the server grants privilege 4, the chat reopened as hot sends the text normally.
		AppDriver.server().grantPrivilege(me.getString("id"), 4);
		open(true);
		send("hello");
		assertEquals("hello", peer.next("message").getString("content"));

		// the other user blocks me: the server refuses and says so
		AppDriver.call("user.php?action=setBlackUser&blackid=" + me.getString("id") + "&token=" + peer.token);
		// The peer's blacklist is set only on the server, so the app sends and the server answers
		// with the refusal toast.
		send("hello again");
		assertEquals("对方已将你加入黑名单，消息未送达", ShadowToast.getTextOfLatestToast());
		// Checks that no frame of any kind reached the peer after the refused send.
		assertTrue(peer.frames.isEmpty());
	}

	@Test
	public void olderHistoryComesWithAPullDownAndOpeningMarksItRead() throws Exception {
		// Each `say` waits for its frame, so all 15 are sent in order before the settle lets the
		// app store them.
		for (int i = 1; i <= 15; i++) {
			peer.say("", "m" + i, "");
		}
		AppDriver.settle(2000);
		assertEquals(15, conversation(peer.id).getUnread_count());
		open(false);
		// Opening shows the latest 12 of 15; one pull-down loads the older 3 and puts "m1" first.
		assertEquals(12, chat.adapter.getCount());
		assertEquals(0, conversation(peer.id).getUnread_count());
		AppDriver.pullDown(chat.ptrFrame);
		AppDriver.settle(300);
		assertEquals(15, chat.adapter.getCount());
		assertEquals("m1", ((Message) chat.adapter.getItem(0)).getContent());
	}

	@Test
	public void aVoiceMessageIsRecordedUploadedAndFetchedByTheOtherUser() throws Exception {
		open(false);
		chat.audioBtn.performClick();
		// The static length is read by `Mic.stop`, so it must be set before each hold.
		Mic.millis = 2500;
		hold(chat.recorderBtn, 0);
		JSONObject got = peer.next("message");
		assertEquals("audio", got.getString("media"));
		// A 2500 ms recording arrives as duration "3000", a whole number of seconds.
		assertEquals("3000", got.getString("duration"));
		// The uploaded sound has exactly the 3 bytes `Mic` wrote, so the file went up unchanged.
		assertEquals(Mic.bytes.length, fetch("sound/" + got.getString("content")).length);

		Mic.millis = 300;
		// A 300 ms hold is rejected as too short, with a toast.
		hold(chat.recorderBtn, 0);
		assertEquals(str(R.string.chat_audio_too_short), ShadowToast.getTextOfLatestToast());
		Mic.millis = 2500;
		// Lifting at y -200, above the button, cancels the recording, so only the first voice
		// message is stored.
		hold(chat.recorderBtn, -200);
		assertEquals(1, DataSupport.where("media = ?", "audio").count(Message.class));
	}

	@Test
	public void aReceivedVoiceMessageIsDownloadedAndPlayed() throws Exception {
		// Every media source reports 3000 ms, so the player can start on the downloaded file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Extra adds the "duration" field; 3000 ms shows as 3" in the bubble.
		peer.say("audio", peer.upload("muai-sound", "v.amr", new byte[] {1, 2, 3}), ", \"duration\":\"3000\"");
		open(false);
		AppDriver.settle(1000);
		View bubble = row(-1);
		assertEquals("3\"", ((TextView) bubble.findViewById(R.id.audio_size)).getText().toString());
		bubble.findViewById(R.id.bubble_layout).performClick();
		AppDriver.settle(500);
		assertTrue(AudioPlayer.isPlaying());
	}

	@Test
	public void aBurnPhotoWithAPriceFrom10UpGoesThroughTheEditorToTheOtherUser() throws Exception {
		open(false);
		BurnImageEditActivity edit = pickPhoto(chat);
		edit.findViewById(R.id.burn_switch).performClick();
		AppDriver.settle(300);
		// Switching burn on shows a starting price of 10; seek bar progress 20 arrives as price
		// 20.
		assertEquals("10", edit.burnPriceMoveView.getText().toString());
		edit.burnPriceSeekBar.setProgress(20);
		edit.sendButton.performClick();
		AppDriver.settle(2000);
		assertTrue(edit.isFinishing());
		JSONObject got = peer.next("message");
		assertEquals("image", got.getString("media"));
		assertEquals(1, got.getInt("burn"));
		assertEquals(20, got.getInt("price"));
		// "alt" holds the uploaded image's key, so fetching it proves the photo reached storage.
		assertTrue(fetch("image/" + got.getString("alt")).length > 0);
	}

	/** Picks a photo from the album for the chat; gives the editor the chat opens next. */
	public static BurnImageEditActivity pickPhoto(ChatActivity chat) throws Exception {
		chat.albumBtn.performClick();
		// The chat starts the external multi-image selector, named by its class string because the
		// test does not reference its class.
		Intent picker = AppDriver.nextStarted();
		assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", picker.getComponent().getClassName());
		ArrayList<String> paths = new ArrayList<>();
		paths.add(AppDriver.picture("photo", 40, 30));
		shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
		// After the result, the chat starts the burn editor; opening that intent gives the live
		// editor.
		return (BurnImageEditActivity) AppDriver.open(AppDriver.nextStarted());
	}

	@Test
	public void aPhotoOpensTheGallery() throws Exception {
		// A received image whose content is the file name, which the gallery intent carries as its
		// first album entry.
		peer.say("image", "p.png", "");
		open(false);
		row(-1).findViewById(R.id.bubble_layout).performClick();
		Intent gallery = AppDriver.nextStarted();
		assertEquals(MeAlbumGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("p.png", gallery.getStringArrayListExtra("album_list").get(0));
	}

	@Test
	public void aMessageThatFailedIsResentByTappingIt() throws Exception {
		open(false);
		// Dropping the socket after opening makes the next send fail, giving local_status 2.
		MessageSender.disconnect();
		send("are you there");
		AppDriver.settle(1000);
		Message failed = DataSupport.where("content = ?", "are you there").find(Message.class).get(0);
		assertEquals(2, failed.getLocal_status());
		// Tapping the failed bubble resends it; the status then turns to 1.
		row(-1).findViewById(R.id.bubble_layout).performClick();
		assertEquals("are you there", peer.next("message").getString("content"));
		AppDriver.settle(500);
		assertEquals(1, DataSupport.find(Message.class, failed.getId()).getLocal_status());
	}

	@Test
	public void aLongPressDeletesAMessageAndTheLastOneTheConversation() throws Exception {
		peer.say("", "one", "");
		peer.say("", "two", "");
		open(false);
		// The newest row is deleted first, leaving one row and the chat open.
		row(-1).findViewById(R.id.bubble_layout).performLongClick();
		tapInPopup(str(R.string.action_popup_delete_text));
		assertEquals(1, chat.adapter.getCount());
		assertFalse(chat.isFinishing());
		row(0).findViewById(R.id.bubble_layout).performLongClick();
		tapInPopup(str(R.string.action_popup_delete_text));
		// Deleting the last message also closes the chat and removes its conversation row.
		assertTrue(chat.isFinishing());
		assertEquals(0, DataSupport.where("user_id = ?", peer.id).count(Conversation.class));
	}

	@Test
	public void truthOrDareAsksTheServerAndThePrivateOneNeedsPrivilege22AndTheOthersYes() throws Exception {
		open(false);
		chat.truthDareBtn.performClick();
		AppDriver.settle(1000);
		// The server's question reaches the peer as a "qa" frame and also shows in my chat.
		JSONObject qa = peer.next("message");
		assertEquals("qa", qa.getString("media"));
		assertTrue(AppDriver.visibleText(chat).contains(qa.getString("content")));
		chat.truthDarePrivateBtn.performClick();
		// Without privilege 22, the private button only shows the condition dialog.
		assertEquals(str(R.string.dialog_private_truth_condition_text), dialogText());
		AppDriver.server().grantPrivilege(me.getString("id"), 22);
		// The toast flag makes the app confirm the refreshed privileges with the toast asserted
		// below.
		UpdateUserPowerEvent update = new UpdateUserPowerEvent();
		update.setIsToast(true);
		b.a.a.c_2.a().c(update);
		AppDriver.settle(500);
		assertEquals(str(R.string.update_your_power_done), ShadowToast.getTextOfLatestToast());
		chat.truthDarePrivateBtn.performClick();
		AppDriver.settle(500);
		assertEquals(str(R.string.toast_private_truth_condition_text), ShadowToast.getTextOfLatestToast());
		// With privilege, the first tap sends an agreement request to the peer instead of a
		// question.
		assertEquals(str(R.string.chat_truth_dare_private_agree_text), peer.next("message").getString("content"));
		// Once the peer answers yes, the next tap sends something other than the request.
		peer.say("answer", str(R.string.chat_truth_dare_private_agree_yes_text), "");
		AppDriver.settle(500);
		chat.truthDarePrivateBtn.performClick();
		AppDriver.settle(1000);
		assertNotEquals(str(R.string.chat_truth_dare_private_agree_text), peer.next("message").getString("content"));
	}

	@Test
	public void aQuestionIsAnsweredOnceByItsOption() throws Exception {
		// Asks the server, as the peer, to send me a random question; the peer's own copy is
		// consumed so later `next` calls see only the answer.
		AppDriver.call("user.php?action=getRandQa&to_client_id=" + me.getString("id") + "&token=" + peer.token);
		peer.next("message");
		open(false);
		View options = row(-1).findViewById(R.id.qa_options_container);
		assertEquals(View.VISIBLE, options.getVisibility());
		TextView first = (TextView) ((ViewGroup) options).getChildAt(0);
		first.performClick();
		AppDriver.settle(500);
		JSONObject answer = peer.next("message");
		assertEquals("answer", answer.getString("media"));
		assertEquals(first.getText().toString(), answer.getString("content"));
		// A second tap on an answered question only shows the already-answered toast.
		first.performClick();
		assertEquals(str(R.string.toast_already_anwser_text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void presentsOpenTheMallAndAReceivedOneItsReceiveScreen() throws Exception {
		// A present frame; "present_upid" is what the receive screen gets as "user_pres_id".
		peer.say("flower", "", ", \"present_upid\":\"7\", \"present_name\":\"Rose\", \"present_img\":\"p.png\"");
		open(false);
		chat.presentBtn.performClick();
		Intent mall = AppDriver.nextStarted();
		assertEquals(PresentMallActivity.class.getName(), mall.getComponent().getClassName());
		assertEquals(peer.id, mall.getStringExtra("user_id"));
		row(-1).findViewById(R.id.present_receive).performClick();
		Intent detail = AppDriver.nextStarted();
		assertEquals(MePresentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("7", detail.getStringExtra("user_pres_id"));
	}

	@Test
	public void theHeaderMenuCopiesTheIdOpensTheProfileAndBlocksAndUnblocks() throws Exception {
		open(false);
		View more = chat.findViewById(R.id.right_image);
		more.performClick();
		tapInPopup(str(R.string.action_popup_copy_text));
		ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(peer.id, clip.getPrimaryClip().getItemAt(0).getText().toString());
		more.performClick();
		tapInPopup(str(R.string.action_popup_profile_text));
		assertEquals(ProfileActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		more.performClick();
		tapInPopup(str(R.string.action_popup_add_blacklist));
		// Blocking from the menu closes the chat and records the block both locally and in the
		// server's list.
		assertTrue(chat.isFinishing());
		assertTrue(AppStore.isBlackUser(peer.id));
		String list = "user.php?action=getBlackUserList&token=" + me.getString("token");
		assertTrue(AppDriver.call(list).toString().contains("\"black_id\":\"" + peer.id + "\""));
		open(false);
		chat.findViewById(R.id.right_image).performClick();
		tapInPopup(str(R.string.action_popup_delete_blacklist));
		assertFalse(AppDriver.call(list).toString().contains("\"black_id\":\"" + peer.id + "\""));
	}

	@Test
	public void theAntiFraudTipShowsAfterFiveSecondsAndOpensItsPage() {
		// Launches without `open` so the clock is still at the start; settling would already pass
		// the tip's delay.
		chat = AppDriver.launch(ChatActivity.class, new Intent().putExtra("user_id", peer.id));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals(View.GONE, chat.tipView.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Hidden at 4900 ms and shown at 5100 ms, so the tip appears near the 5 s mark.
		assertEquals(View.VISIBLE, chat.tipView.getVisibility());
		chat.tipView.performClick();
		Intent web = AppDriver.nextStarted();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("antiCheat.html"));
	}

	/** Presses the record button, holds while the microphone captures Mic.millis, and lifts at y. */
	static void hold(View button, float liftY) {
		// All events share one down time, as one gesture; the settle between DOWN and the rest
		// lets the recorder start.
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		AppDriver.settle(300);
		// The MOVE to the lift point comes before UP so the button sees where the finger left;
		// liftY -200 cancels.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 10, liftY, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, liftY, 0));
		// Waits long enough for `stop`, the upload and the send to finish.
		AppDriver.settle(2000);
	}

	public static byte[] fetch(String path) throws Exception {
		// Reads the whole body from the API host; a missing file fails with an IOException rather
		// than an empty array.
		try (InputStream in = new URL(UrlBuilder.apiHost + path).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The microphone: each recording captures Mic.millis of sound. */
	@Implements(MediaRecorder.class)
	public static class Mic extends ShadowMediaRecorder {
		/**
		 * Shared across tests through the static field; each voice test sets it before recording.
		 */
		static long millis;
		static final byte[] bytes = {1, 2, 3};

		@Implementation
		protected void stop() {
			// The file and duration are set after the shadow's own stop, so the app finds both
			// when it reads the recording.
			super.stop();
			try (OutputStream out = new FileOutputStream(getOutputPath())) {
				out.write(bytes);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Registers the duration for this output path, so `MediaMetadataRetriever` on that
			// file reports `millis`.
			ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(getOutputPath()),
					MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
		}
	}

	/** The other user: a plain socket client speaking the chat protocol. */
	public static final class Peer extends WebSocketClient {
		public final String id;
		public final String token;
		/**
		 * Every text frame the server sends to the peer, in arrival order; `next` removes frames
		 * as it scans.
		 */
		public final BlockingQueue<String> frames = new LinkedBlockingQueue<>();

		/** A woman registered as another client, logged in on the chat socket. */
		public Peer() throws Exception {
			super(new URI(UrlBuilder.imSocketUrl));
			JSONObject user = AppDriver.otherUser("0", 28);
			id = user.getString("id");
			token = user.getString("token");
			// Blocks until the socket is open, so the login frame is not sent too early.
			connectBlocking();
			send("{\"type\":\"login\",\"from_client_id\":\"" + id + "\",\"token\":\"" + token + "\"}");
			// Waits for the server's welcome so the peer is logged in before any test sends to it.
			next("welcome");
		}

		/** Sends a message to the app's user; extra holds further fields, each led by a comma. */
		public void say(String media, String content, String extra) throws Exception {
			// Content and extra are inserted as they are, so extra must begin with a comma and
			// form valid JSON fields.
			send("{\"type\":\"message\", \"media\":\"" + media + "\", \"to_client_id\":\"" + AppStore.getUserId()
					+ "\", \"content\":\"" + content + "\", \"guid\":\"" + UUID.randomUUID() + "\"" + extra + "}");
			// Consumes the next message frame, so later `next("message")` calls see only later
			// frames.
			next("message");
		}

		/** Uploads bytes as the other user's client does; returns the key. */
		public String upload(String bucket, String key, byte[] data) throws Exception {
			// Gets an upload token for the bucket as the peer, then posts the raw bytes under
			// `key`.
			String upToken = AppDriver.call("config.php?action=qiniuUploadToken&bucket=" + bucket + "&token=" + token)
					.getJSONObject("result").getString("success");
			HttpURLConnection c = (HttpURLConnection) new URL(UrlBuilder.apiHost + "upload?key=" + key + "&token="
					+ java.net.URLEncoder.encode(upToken, "UTF-8")).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(data);
			// Fails the test at once if storage refuses the bytes.
			assertEquals(200, c.getResponseCode());
			return key;
		}

		public JSONObject next(String type) throws Exception {
			// Waits up to 20 s for each frame; skipped frames are discarded, and 20 s of silence
			// ends the loop.
			for (String s = frames.poll(20, TimeUnit.SECONDS); s != null; s = frames.poll(20, TimeUnit.SECONDS)) {
				JSONObject f = new JSONObject(s);
				// the server's prompt to upload an avatar is no message of the chat
				if (type.equals(f.optString("type")) && f.optInt("local_tip_avatar") == 0) {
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
