/*
 * Tests my own album screen, opened for id 10001 with album_from set to me, together with its
 * media section. The first test picks three pictures, one of which does not exist. It checks that
 * the upload goes through all three, toasts the failed position and leaves two stored photos and
 * three tiles. The second test stores a voice intro and a video intro, then checks voice play and
 * pause, the video's start, and the add-media menu's two entries. myAlbum, tiles and stored are
 * also used by the gallery test.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeAlbumActivityTest {

	private JSONObject me;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
	}

	/** My album as my profile opens it. */
	static MeAlbumActivity myAlbum() throws Exception {
		MeAlbumActivity album = AppDriver.launch(MeAlbumActivity.class,
				new Intent().putExtra("user_id", "10001").putExtra("album_from", "me"));
		AppDriver.settle(1000);
		return album;
	}

	/**
	 * Counts every adapter item, including the one tile that is not a photo.
	 */
	static int tiles(Activity album) {
		return ((GridView) album.findViewById(R.id.gridview)).getAdapter().getCount();
	}

	/**
	 * Counts my photos as the server lists them, apart from what the screen shows.
	 */
	static int stored() throws Exception {
		return AppDriver.call("user.php?action=getUserImageList&userid=10001").getJSONObject("result")
				.getJSONArray("data").length();
	}

	@Test
	public void pickedPhotosAreUploadedOneAfterAnotherAndOneThatFailsIsSkipped() throws Exception {
		MeAlbumActivity album = myAlbum();
		// With nothing stored the grid has one tile; 2 stored photos later give 3 tiles. So the
		// grid keeps one tile beyond the photos, and tapping it at position 0 starts the picker.
		assertEquals(1, tiles(album));
		((GridView) album.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		IntentForResult picker = shadowOf(album).getNextStartedActivityForResult();
		// The picker is asked for at most 9 pictures, with select_count_mode 1.
		assertEquals(9, picker.intent.getIntExtra("max_select_count", 0));
		assertEquals(1, picker.intent.getIntExtra("select_count_mode", 0));
		// the second picture is gone from the device by the time it is read
		String gone = new File(new File(AppDriver.picture("one", 300, 200)).getParent(), "gone.png").getPath();
		shadowOf(album).receiveResult(picker.intent, Activity.RESULT_OK, MeImageActivityTest.picked(
				AppDriver.picture("one", 300, 200), gone, AppDriver.picture("three", 200, 300)));
		AppDriver.settle(4000);
		// The failure toast names position 2, the missing picture. The dialog still reads 3/3
		// because counting goes on past the failure.
		assertEquals(album.getString(R.string.dialog_upload_image_failure_text, 2), ShadowToast.getTextOfLatestToast());
		assertEquals(album.getString(R.string.dialog_already_upload_text, "3/3"),
				((TextView) album.loadingDialog.findViewById(R.id.text)).getText().toString());
		// The dialog is closed once the last upload has run.
		assertFalse(album.loadingDialog.isShowing());
		// Only the two readable pictures reach the server, and the grid shows them plus the extra
		// tile.
		assertEquals(2, stored());
		assertEquals(3, tiles(album));
	}

	@Test
	public void myIntrosPlayAndTheMediaMenuOpensTheirRecorders() throws Exception {
		// long enough to be still playing once it is fetched
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		byte[] sound = "voice".getBytes("UTF-8");
		// The same bytes are uploaded under type 2 with an mp3 key and under type 3 with an mp4
		// key.
		AppDriver.uploaded(me.getString("token"), "2", "10001-v_3000_.mp3", sound);
		AppDriver.uploaded(me.getString("token"), "3", "10001-v_5000_.mp4", sound);
		// The current user is pointed at those two keys so the album finds both intros.
		AppStore.getCurrentUser().setAudio_url("10001-v_3000_.mp3");
		AppStore.getCurrentUser().setVideo_url("10001-v_5000_.mp4");
		MeAlbumActivity album = myAlbum();
		album.findViewById(R.id.audio_play).performClick();
		AppDriver.settle(1200);
		assertTrue(AudioPlayer.isPlaying());
		album.findViewById(R.id.audio_pause).performClick();
		assertTrue(AudioPlayer.isPaused());

		album.findViewById(R.id.vedio_play).performClick();
		Intent video = AppDriver.nextStarted();
		assertEquals(ProfileVideoActivity.class.getName(), video.getComponent().getClassName());
		// The video is not played on this screen: ProfileVideoActivity is started with soundHost
		// followed by the stored key.
		assertEquals(UrlBuilder.soundHost + "10001-v_5000_.mp4", video.getStringExtra("path"));

		String[] screens = {MeVideoCaptureActivity.class.getName(), MeAudioActivity.class.getName()};
		// Menu entry 0 must start the video capture screen and entry 1 the audio screen. The menu
		// is reopened for each tap and read from the latest popup window.
		for (int item = 0; item < 2; item++) {
			album.findViewById(R.id.add_medio).performClick();
			ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.item_content);
			items.getChildAt(item).findViewById(R.id.item_button).performClick();
			assertEquals(screens[item], AppDriver.nextStarted().getComponent().getClassName());
		}
	}
}
