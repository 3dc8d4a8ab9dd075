/*
 * Tests of ProfileVideoActivity, opened from the video play button on her profile. setUp uploads
 * her video, and the media info provider makes every source report 2000 ms, so playback ends
 * inside one of the longer settles. The tests cover playback, greeting, favouriting, chat and
 * resending a present, and one test shows that a favourite changed on the video screen also
 * changes the profile that opened it.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.message.MessageSender;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileVideoActivityTest {

	private JSONObject me;
	private JSONObject her;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
		her = AppDriver.otherUser("0", 25, "user_name", "Anna");
		AppDriver.uploaded(her.getString("token"), "3", "anna_15300_v.mp4", new byte[100]);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	/** Her video as her profile opens it. */
	private ProfileVideoActivity openVideo() throws Exception {
		// Opens a new profile for her each time; the overload below takes an already open profile
		// instead.
		return openVideo(ProfileActivityTest.open(her.getString("id")));
	}

	private static ProfileVideoActivity openVideo(ProfileActivity profile) throws Exception {
		profile.findViewById(R.id.vedio_play).performClick();
		// The started intent is opened by AppDriver, and the 800 ms settle lets the video screen
		// load.
		ProfileVideoActivity video = (ProfileVideoActivity) AppDriver.open(AppDriver.nextStarted());
		AppDriver.settle(800);
		return video;
	}

	private int favourites() throws Exception {
		return AppDriver.call("user.php?action=getUserVisitCount&token=" + me.getString("token")).getJSONObject("result").getInt("favorite");
	}

	@Test
	public void herVideoIntroPlaysToTheEnd() throws Exception {
		// The video length must show as "15''".
		ProfileVideoActivity video = openVideo();
		assertTrue(AppDriver.visibleText(video).contains("15''"));
		video.videoPlayView.performClick();
		AppDriver.settle(300);
		assertTrue(video.scalableVideoView.isPlaying());
		assertFalse(video.thumbnailView.isShown());
		// 2200 ms passes the 2000 ms duration, so playback has ended and the play button is back.
		AppDriver.settle(2200);
		assertFalse(video.scalableVideoView.isPlaying());
		assertTrue(video.videoPlayView.isShown());
	}

	@Test
	public void fromHerVideoIGreetFavouriteAndOpenChat() throws Exception {
		MessageSender.connect();
		ProfileVideoActivity video = openVideo();
		// Greeting disables the button at once, and a "like" reaches her inbox.
		video.helloView.performClick();
		assertFalse(video.helloView.isEnabled());
		List<JSONObject> got = AppDriver.inbox(her.getString("token"), 800);
		assertEquals("like", got.get(0).getString("media"));
		// Favouriting from the video raises the viewer's favourite count to 1.
		video.favoriteView.performClick();
		AppDriver.settle(600);
		assertEquals(1, favourites());
		video.findViewById(R.id.chat).performClick();
		Intent chat = AppDriver.nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(her.getString("id"), chat.getStringExtra("user_id"));
	}

	@Test
	public void unfavouritedOnHerVideoHerProfileFavouritesHerAgainOnTheNextTap() throws Exception {
		// Favourited on the profile first, then unfavourited on the video screen.
		ProfileActivity profile = ProfileActivityTest.open(her.getString("id"));
		TextView button = profile.findViewById(R.id.profile_tab_favorite);
		button.performClick();
		AppDriver.settle(600);
		openVideo(profile).favoriteView.performClick();
		AppDriver.settle(600);
		assertEquals(0, favourites());
		// The profile button reverts without the profile being reopened, and its next tap
		// favourites her again, bringing the count back to 1.
		assertEquals(profile.getString(R.string.profile_tab_favorite_text), button.getText().toString());
		button.performClick();
		AppDriver.settle(600);
		assertEquals(1, favourites());
	}

	@Test
	public void herPresentIsSentAgainOnlyWithGold() throws Exception {
		// Ten gold buys exactly one present, leaving none for the resend attempted below.
		AppDriver.server().grantGold(me.getString("id"), 10);
		String upid = AppDriver.call("present.php?action=buyPresent&pid=1&toid=" + her.getString("id") + "&token="
				+ me.getString("token")).getJSONObject("result").getString("success");
		AppDriver.call("present.php?action=receivePresent&upid=" + upid + "&token=" + her.getString("token"));
		ProfileVideoActivity video = openVideo();
		GridView presents = video.findViewById(R.id.gridview);
		// Her one received present appears as one cell in the grid.
		assertEquals(1, presents.getAdapter().getCount());
		((ViewGroup) presents.getChildAt(0)).findViewById(R.id.present_item).performClick();
		// With no gold left, confirming the resend shows the VIP dialog instead of sending.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		AppDriver.settle(600);
		// no gold left: the VIP dialog with the server's message
		assertEquals("开通VIP会员", ProfileActivityTest.dialogTitle());
		// With gold again, the same steps succeed, and she now has two received presents.
		AppDriver.server().grantGold(me.getString("id"), 10);
		((ViewGroup) presents.getChildAt(0)).findViewById(R.id.present_item).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		AppDriver.settle(600);
		assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, AppDriver.call("present.php?action=getUserReceivePresentList&state=10&userid=" + her.getString("id"))
				.getJSONObject("result").getJSONArray("data").length());
	}
}
