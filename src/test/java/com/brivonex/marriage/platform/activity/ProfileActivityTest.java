/*
 * Tests of another user's ProfileActivity, seen by a man logged in with "1". setUp creates "her"
 * as a woman with known details, and the open helper launches her profile with the extras a list
 * row would pass. Each test taps through the profile and checks the screen, dialogs and toasts,
 * then checks the result on the server through AppDriver.call, often from her side using her
 * token. Other test classes reuse the helpers open, menu, dialogTitle and photo, so changing their
 * behaviour affects those classes too.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.UserLoginTime;
import com.brivonex.marriage.platform.widget.AlbumHeaderView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

	/**
	 * Set by logIn in setUp; tests read "id" and "token" from it to query the server as the
	 * viewer.
	 */
	private JSONObject me;
	/**
	 * The woman whose profile most tests open; her token lets a test read her side, such as
	 * visitors, inbox and received presents.
	 */
	private JSONObject her;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
		// Arguments are a gender, an age, then key/value pairs of profile fields. The first test
		// looks for exactly these values on screen, and expects the wechat value masked as
		// "an**********".
		her = AppDriver.otherUser("0", 25, "user_name", "Anna", "height", "165", "addr", "北京", "wechat", "annawx",
				"sign", "开朗", "edu", "本科", "job", "教师", "friend_age", "28-35岁");
	}

	/** The profile as a list opens it, with the row's data in the extras. */
	static ProfileActivity open(String id) throws Exception {
		// Fetches her record from the server first, so the extras match what a list row built from
		// the same data would pass. The 800 ms settle lets the profile's own detail request
		// complete.
		JSONObject u = AppDriver.call("user.php?action=getUserInfo&userid=" + id).getJSONObject("result");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("user_id", id)
				.putExtra("user_name", u.getString("user_name")).putExtra("user_img", u.getString("img"))
				.putExtra("user_age", u.getString("age")).putExtra("user_height", u.getString("height"))
				.putExtra("user_addr", u.getString("addr"));
		ProfileActivity profile = AppDriver.launch(ProfileActivity.class, intent);
		AppDriver.settle(800);
		return profile;
	}

	static byte[] photo() throws Exception {
		// Bytes of a 300×200 picture file that AppDriver.picture writes; tests upload these as
		// photos.
		return Files.readAllBytes(Paths.get(AppDriver.picture("photo", 300, 200)));
	}

	static String dialogText() {
		// Reads the latest dialog's content text; callers use it right after a tap that should
		// have opened a dialog.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
	}

	static String dialogTitle() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
	}

	/** An entry of the header's "more" menu. */
	static void menu(ProfileActivity profile, int label) {
		// The header's right image opens the popup held in bottomp, whose content is searched for
		// the label's text.
		profile.findViewById(R.id.right_image).performClick();
		// The boolean result is ignored, so a label that is not found makes no tap here; the
		// caller's next assertion then fails instead.
		click(profile.bottomp.getContentView(), profile.getString(label));
		AppDriver.settle(600);
	}

	/**
	 * Depth-first search that clicks the first TextView whose text equals the given string and
	 * returns performClick's result. Buttons are TextViews too, so they match as well.
	 */
	private static boolean click(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view.performClick();
		}
		// For a view that is neither a match nor a ViewGroup, the loop condition fails at once and
		// the method returns false.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (click(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private int favourites() throws Exception {
		// The viewer's favourite count, kept on the server; tests compare it before and after
		// taps.
		return AppDriver.call("user.php?action=getUserVisitCount&token=" + me.getString("token")).getJSONObject("result").getInt("favorite");
	}

	/** What I pay for, as the pay page would tell the open screens. */
	private void grant(int privilege) throws Exception {
		// The privilege is granted on the server first, then the event is created and passed on.
		// pastTheFreeQuotaAManNeedsPrivilege19 relies on this combination: its profile stays open
		// and the very next tap succeeds.
		AppDriver.server().grantPrivilege(me.optString("id"), privilege);
		b.a.a.c_2.a().c(new UpdateUserPowerEvent());
		AppDriver.settle(600);
	}

	@Test
	public void theListDataShowsThenHerDetailsAndMyVisitIsRecorded() throws Exception {
		String token = her.getString("token");
		// Two photos of type "0", and one video of type "3" that the profile is expected to show
		// as "15''".
		AppDriver.uploaded(token, "0", "anna-1.png", photo());
		AppDriver.uploaded(token, "0", "anna-2.png", photo());
		AppDriver.uploaded(token, "3", "anna_15300_v.mp4", new byte[100]);
		// Privilege 1 for her is what the vip mark on her profile is checked against below.
		AppDriver.server().grantPrivilege(her.getString("id"), 1);
		// A man with gold buys her a present, and she accepts it, so a received present shows on
		// her profile.
		JSONObject him = AppDriver.otherUser("1", 40);
		AppDriver.server().grantGold(him.getString("id"), 10);
		String upid = AppDriver.call("present.php?action=buyPresent&pid=1&toid=" + her.getString("id") + "&token="
				+ him.getString("token")).getJSONObject("result").getString("success");
		AppDriver.call("present.php?action=receivePresent&upid=" + upid + "&token=" + token);

		ProfileActivity profile = open(her.getString("id"));
		String text = AppDriver.visibleText(profile);
		// Each value from setUp, the video length, the masked WeChat and the present name must
		// appear. The age is checked together with its leading space.
		for (String shown : new String[] {"Anna", " 25岁", "165cm", "北京", "15''", "开朗", "本科", "教师", "28-35岁", "an**********", "玫瑰"}) {
			assertTrue(shown + " in " + text, text.contains(shown));
		}
		// Without a privilege, the viewer must not see her raw WeChat, only the masked form
		// checked above.
		assertFalse(text, text.contains("annawx"));
		assertTrue(profile.findViewById(R.id.vip).isShown());
		assertTrue(profile.findViewById(R.id.auth_mark_video).isShown());
		// No phone verification was set up for her, so the phone mark stays hidden while the video
		// mark shows.
		assertFalse(profile.findViewById(R.id.auth_mark_phone).isShown());
		// Two photos give two thumbnails; the extra tile for the whole album only appears in the
		// seven-photo test.
		assertEquals(2, ((ViewGroup) profile.findViewById(R.id.user_photos)).getChildCount());
		// the title comes in as the page scrolls
		TextView title = profile.findViewById(R.id.title);
		// The header title stays empty until the page scrolls; scrolling 200 px brings in her
		// name.
		assertEquals("", title.getText().toString());
		profile.scrollViewContainer.scrollTo(0, 200);
		assertEquals("Anna", title.getText().toString());
		// she sees me among her visitors
		JSONObject visit = AppDriver.call("user.php?action=getUserVisitList&type=1&token=" + token)
				.getJSONObject("result").getJSONArray("data").getJSONObject(0);
		// Opening her profile recorded a visit, and it is the first entry in her visitors list.
		assertEquals(me.getString("id"), visit.getString("another_userId"));
	}

	@Test
	public void openedFromChatHerLastLoginIsAFewMinutesAgoAndKept() throws Exception {
		// Only her id and name are passed, with no list data, so the last-login text can only come
		// from the details the profile fetches itself.
		Intent fromChat = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
				.putExtra("user_id", her.getString("id")).putExtra("user_name", "Anna").putExtra("fromChat", true);
		TextView first = shownLastLogin(fromChat);
		// The login time stored locally through LitePal after the first opening; the final
		// assertion checks that the second opening reuses it instead of writing a new time.
		long kept = DataSupport.findLast(UserLoginTime.class).getTime();
		TextView again = shownLastLogin(fromChat);
		// one to three minutes ago, read with slack: exactly one minute reads "just now", a moment later "1分钟前"
		for (TextView shown : new TextView[] {first, again}) {
			// Both openings must show a time within a few minutes, written as "just now" or as a
			// count of minutes.
			assertTrue(shown.getText().toString(), shown.getText().toString().matches("刚刚|[123]分钟前"));
		}
		// the second opening shows the time the first one made
		assertEquals(kept, DataSupport.findLast(UserLoginTime.class).getTime());
	}

	/** Opens the profile and waits for the user's details to arrive, which set the last-login text. */
	private static TextView shownLastLogin(Intent intent) {
		// Polls up to 50 times at 100 ms each, so up to 5 s of settled time. It returns the view
		// even if it is still empty, and the caller's regex then fails.
		TextView shown = AppDriver.launch(ProfileActivity.class, intent).findViewById(R.id.last_login_time);
		for (int i = 0; i < 50 && shown.getText().length() == 0; i++) {
			AppDriver.settle(100);
		}
		return shown;
	}

	@Test
	public void herPhotosOpenLargeAndZoomAndTheWholeAlbumOpens() throws Exception {
		// Seven photos are one more than the six thumbnails, so the last grid cell becomes the
		// tile for the whole album.
		for (int i = 0; i < 7; i++) {
			AppDriver.uploaded(her.getString("token"), "0", "anna-" + i + ".png", photo());
		}
		ProfileActivity profile = open(her.getString("id"));
		ViewGroup thumbnails = profile.findViewById(R.id.user_photos);
		// the slideshow, six photos and the tile for all of them
		assertTrue(((ViewGroup) profile.findViewById(R.id.img)).getChildAt(0) instanceof AlbumHeaderView);
		assertEquals(7, thumbnails.getChildCount());
		// Index 6 is that tile, and it opens OtherAlbumActivity.
		thumbnails.getChildAt(6).performClick();
		assertEquals(OtherAlbumActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		profile.findViewById(R.id.img).performClick();
		// The big photo opens the album at position 0; the -1 default would expose a missing
		// extra.
		assertEquals(0, AppDriver.nextStarted().getIntExtra("album_list_pos", -1));

		// Index 2 is the third photo, so the gallery title reads "3/7".
		thumbnails.getChildAt(2).performClick();
		MeAlbumGalleryActivity gallery = (MeAlbumGalleryActivity) AppDriver.open(AppDriver.nextStarted());
		AppDriver.settle(800);
		assertEquals("3/7", ((TextView) gallery.findViewById(R.id.title)).getText().toString());
		ViewPager pager = gallery.findViewById(R.id.big);
		ImageView page = null;
		// The page currently on screen is the child whose left edge equals the pager's scroll. The
		// last match wins; if nothing matches, page stays null and the check below throws.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				page = pager.getChildAt(i).findViewById(R.id.img);
			}
		}
		assertTrue(page.getDrawable() != null);
		float before = scale(page);
		// Down, up, down, up, 60 ms apart at the same point and sharing one down time, make a
		// double tap that must raise the image's x scale.
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
		for (int i = 0; i < actions.length; i++) {
			page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, actions[i], 100, 100, 0));
		}
		assertTrue(scale(page) > before);
		// The gallery's right text leads on to the album screen.
		gallery.findViewById(R.id.right_text).performClick();
		assertEquals(MeAlbumActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
	}

	private static float scale(ImageView view) {
		// Reads the 3×3 image matrix into nine floats and returns the horizontal scale entry.
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Test
	public void herVoiceIntroDownloadsPlaysAndPauses() throws Exception {
		// A 4096-byte voice intro of type "2"; the media info provider makes the player report
		// 5000 ms for any source.
		AppDriver.uploaded(her.getString("token"), "2", "anna-voice.mp3", new byte[4096]);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		ProfileActivity profile = open(her.getString("id"));
		profile.findViewById(R.id.audio_play).performClick();
		AppDriver.settle(600);
		// "100%" shows that the download finished before playback began.
		assertEquals("100%", ((TextView) profile.findViewById(R.id.audio_loading)).getText().toString());
		assertTrue(AudioPlayer.isPlaying());
		assertTrue(profile.findViewById(R.id.audio_pause).isShown());
		// Pausing must stop the shared AudioPlayer and swap the pause button back to play.
		profile.findViewById(R.id.audio_pause).performClick();
		AppDriver.settle(200);
		assertFalse(AudioPlayer.isPlaying());
		assertTrue(profile.findViewById(R.id.audio_play).isShown());
	}

	@Test
	public void iFavouriteAndUnfavouriteHer() throws Exception {
		ProfileActivity profile = open(her.getString("id"));
		TextView button = profile.findViewById(R.id.profile_tab_favorite);
		// Tapping turns the button to its "already" text, and the server's favourite count becomes
		// 1.
		button.performClick();
		AppDriver.settle(600);
		assertEquals(profile.getString(R.string.profile_tab_favorite_already_text), button.getText().toString());
		assertEquals(1, favourites());
		// the state comes back from the server when she is opened again
		profile = open(her.getString("id"));
		button = profile.findViewById(R.id.profile_tab_favorite);
		assertEquals(profile.getString(R.string.profile_tab_favorite_already_text), button.getText().toString());
		button.performClick();
		AppDriver.settle(600);
		assertEquals(profile.getString(R.string.profile_tab_favorite_text), button.getText().toString());
		assertEquals(0, favourites());
	}

	@Test
	public void pastTheFreeQuotaAManNeedsPrivilege19() throws Exception {
		// i runs from 0 to 10 inclusive, so eleven favourites are recorded through setUserVisit
		// type 0; the count checked below is 11.
		for (int i = 0; i <= 10; i++) {
			String other = AppDriver.otherUser("0", 20 + i).getString("id");
			AppDriver.call("user.php?action=setUserVisit&type=0&visitid=" + other + "&token=" + me.getString("token"));
		}
		ProfileActivity profile = open(her.getString("id"));
		// Past the free quota, the tap shows the VIP dialog, and the count stays at 11.
		profile.findViewById(R.id.profile_tab_favorite).performClick();
		AppDriver.settle(600);
		assertEquals(profile.getString(R.string.dialog_content_open_vip_favorite_full), dialogText());
		assertEquals(11, favourites());
		ShadowDialog.getLatestDialog().dismiss();
		// After privilege 19, the same open screen favourites her, and the count becomes 12.
		grant(19);
		profile.findViewById(R.id.profile_tab_favorite).performClick();
		AppDriver.settle(600);
		assertEquals(12, favourites());
	}

	@Test
	public void iBlockAndUnblockHerAndCannotGreetHerWhileBlocked() throws Exception {
		ProfileActivity profile = open(her.getString("id"));
		// The more menu's block entry adds her to the blacklist, and the toast confirms it.
		menu(profile, R.string.popup_black_text);
		assertEquals(profile.getString(R.string.toast_already_add_black_text), ShadowToast.getTextOfLatestToast());
		String blacks = "user.php?action=getBlackUserList&token=" + me.getString("token");
		assertEquals(her.getString("id"), AppDriver.call(blacks).getJSONObject("result").getJSONArray("data")
				.getJSONObject(0).getString("black_id"));
		// While she is blocked, greeting her is refused with a toast rather than sent.
		profile.findViewById(R.id.profile_tab_hello).performClick();
		assertEquals(profile.getString(R.string.toast_black_tip_text), ShadowToast.getTextOfLatestToast());
		// opened again, the menu offers to unblock her
		profile = open(her.getString("id"));
		// Reopened, the menu offers the unblock entry instead, and unblocking empties the list.
		menu(profile, R.string.popup_cancel_black_text);
		assertEquals(profile.getString(R.string.toast_already_delete_black_text), ShadowToast.getTextOfLatestToast());
		assertEquals(0, AppDriver.call(blacks).getJSONObject("result").getJSONArray("data").length());
	}

	@Test
	public void aHotUserIsGreetedOnlyWithPrivilege4() throws Exception {
		// Five men with gold each greet her once, which is what gets her the hot mark.
		for (int i = 0; i < 5; i++) {
			JSONObject man = AppDriver.otherUser("1", 30 + i);
			AppDriver.server().grantGold(man.getString("id"), 10);
			AppDriver.call("found.php?action=pushAllMsg&users=" + her.getString("id") + "&msg=hi&token=" + man.getString("token"));
		}
		// she reads their greetings
		AppDriver.inbox(her.getString("token"), 300);
		// connect is called before the profile opens, as in the other tests that send greetings.
		MessageSender.connect();
		ProfileActivity profile = open(her.getString("id"));
		assertTrue(profile.findViewById(R.id.hot).isShown());
		TextView hello = profile.findViewById(R.id.profile_tab_hello);
		// Without privilege 4, the tap shows the VIP dialog, and she receives nothing.
		hello.performClick();
		assertEquals("TA的今日热度已满，赶快升级VIP，热度满了也能随时勾搭！", dialogText());
		assertEquals(0, AppDriver.inbox(her.getString("token"), 300).size());
		ShadowDialog.getLatestDialog().dismiss();
		grant(4);
		// After privilege 4, the same button sends a "like" from the viewer, shows its "already"
		// text and disables itself against a second greeting.
		hello.performClick();
		List<JSONObject> got = AppDriver.inbox(her.getString("token"), 800);
		assertEquals("like", got.get(0).getString("media"));
		assertEquals(me.getString("id"), got.get(0).getString("from_client_id"));
		assertEquals(profile.getString(R.string.profile_tab_hello_already_text), hello.getText().toString());
		assertFalse(hello.isEnabled());
	}

	@Test
	public void herWeChatShowsMaskedAndPrivilege4RevealsIt() throws Exception {
		ProfileActivity profile = open(her.getString("id"));
		// Without privilege, tapping her WeChat shows the VIP dialog instead of revealing it.
		profile.findViewById(R.id.weixin_num).performClick();
		assertEquals(profile.getString(R.string.dialog_content_open_vip_weixin), dialogText());
		ShadowDialog.getLatestDialog().dismiss();
		grant(4);
		// The profile is opened again after the grant, and the tap then swaps the masked text for
		// the real value.
		profile = open(her.getString("id"));
		TextView number = profile.findViewById(R.id.weixin_num_hide);
		assertEquals("an**********", number.getText().toString());
		profile.findViewById(R.id.weixin_num).performClick();
		assertEquals("annawx", number.getText().toString());
	}

	@Test
	public void aWomanDoesNotSeeHisWeChat() throws Exception {
		JSONObject him = AppDriver.otherUser("1", 33, "wechat", "carlwx");
		// Logs in again with "0" after setUp's "1", so a woman views a man's profile and his whole
		// WeChat row is hidden.
		AppDriver.logIn("0");
		assertFalse(open(him.getString("id")).findViewById(R.id.weixin_container).isShown());
	}

	@Test
	public void aUserWithNoPhotosIsInvitedOnce() throws Exception {
		// She has no photos in this test, so her profile offers the invite button.
		MessageSender.connect();
		ProfileActivity profile = open(her.getString("id"));
		TextView invite = profile.findViewById(R.id.invite_image);
		assertTrue(invite.isShown());
		// One tap hides the button and sends exactly one message from the viewer; opening her
		// again keeps it hidden.
		invite.performClick();
		assertFalse(invite.isShown());
		List<JSONObject> got = AppDriver.inbox(her.getString("token"), 800);
		assertEquals(1, got.size());
		assertEquals(me.getString("id"), got.get(0).getString("from_client_id"));
		assertFalse(open(her.getString("id")).findViewById(R.id.invite_image).isShown());
	}

	@Test
	public void herDetailsChatPresentsAndReceivedPresentsOpenTheirScreens() throws Exception {
		// A present bought and accepted gives her received-presents row something to open.
		AppDriver.server().grantGold(me.getString("id"), 10);
		String upid = AppDriver.call("present.php?action=buyPresent&pid=1&toid=" + her.getString("id") + "&token="
				+ me.getString("token")).getJSONObject("result").getString("success");
		AppDriver.call("present.php?action=receivePresent&upid=" + upid + "&token=" + her.getString("token"));
		ProfileActivity profile = open(her.getString("id"));
		int[] taps = {R.id.person, R.id.profile_tab_chat, R.id.profile_tab_present, R.id.user_present_container};
		Class<?>[] screens = {ProfileInfoTagActivity.class, ChatActivity.class, PresentMallActivity.class, UserPresentActivity.class};
		// Each tap must start its screen with her id; nextStarted consumes one started intent per
		// call.
		for (int i = 0; i < taps.length; i++) {
			profile.findViewById(taps[i]).performClick();
			Intent started = AppDriver.nextStarted();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(her.getString("id"), started.getStringExtra("user_id"));
		}
		// After the four taps, no further screen was started.
		assertNull(AppDriver.nextStarted());
	}
}
