/*
 * Tests the voice-intro screen of a logged-in user, opened by the class name held in a string
 * resource. record taps the record button twice with a settled wait between the taps. The tests
 * cover four cases: playing a stored intro; recording, playing and uploading a new take whose
 * served bytes must match the local mp3 file; dropping a new take to return to the stored intro;
 * and refusing a take under two seconds.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeAudioActivityTest {

	private JSONObject me;
	private MeAudioActivity audio;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
		// Each media source is given a 3000 ms length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	private void open() throws Exception {
		// The screen class is looked up through the class_me_audio_activity string, then settled
		// 1000 ms before use.
		audio = (MeAudioActivity) AppDriver.open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
				RuntimeEnvironment.getApplication().getString(R.string.class_me_audio_activity)));
		AppDriver.settle(1000);
	}

	private void tap(int id) {
		audio.findViewById(id).performClick();
	}

	private boolean visible(int id) {
		return audio.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * The first tap starts recording, the settle lets millis pass, and the second tap stops. The
	 * take's length decides which state the screen shows next.
	 */
	private void record(long millis) {
		tap(R.id.audio_record);
		AppDriver.settle(millis);
		tap(R.id.audio_record);
	}

	@Test
	public void myCurrentVoiceIntroIsFetchedAndPlays() throws Exception {
		// A stored mp3, with the current user pointing at it, makes the screen open in its
		// already-recorded state.
		AppDriver.uploaded(me.getString("token"), "2", "10001-now.mp3", "voice".getBytes("UTF-8"));
		AppStore.getCurrentUser().setAudio_url("10001-now.mp3");
		open();
		assertTrue(visible(R.id.audio_already_container));
		tap(R.id.audio_play);
		// the sound is prepared in the background and starts once it is ready
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AudioPlayer.isPlaying());
		assertTrue(visible(R.id.audio_pause));
		tap(R.id.audio_pause);
		assertTrue(AudioPlayer.isPaused());
		assertTrue(visible(R.id.audio_play));
	}

	@Test
	public void aNewVoiceIntroIsRecordedPlayedAndUploaded() throws Exception {
		open();
		assertTrue(visible(R.id.audio_none));
		// 2600 ms is past the two-second minimum, so the take is accepted and the upload panel is
		// shown.
		record(2600);
		assertEquals(audio.getString(R.string.me_audio_record_complete), ShadowToast.getTextOfLatestToast());
		assertTrue(visible(R.id.audio_upload_container));
		tap(R.id.audio_record_play);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AudioPlayer.isPlaying());
		tap(R.id.audio_record_upload);
		AppDriver.settle(2500);
		assertEquals(audio.getString(R.string.toast_submit_record_success_text), ShadowToast.getTextOfLatestToast());
		// After upload, the audio_url the server holds must equal the key on the current user.
		String key = AppDriver.call("user.php?action=getUserInfo&userid=10001").getJSONObject("result").getString("audio_url");
		assertEquals(key, AppStore.getCurrentUser().getAudio_url());
		assertTrue(visible(R.id.audio_already_container));
		// The file is read back from soundHost plus the key in 8192-byte chunks until read returns
		// no more. It must equal the recorded mp3File byte for byte.
		try (InputStream in = new URL(UrlBuilder.soundHost + key).openStream()) {
			ByteArrayOutputStream served = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				served.write(buffer, 0, n);
			}
			assertArrayEquals(Files.readAllBytes(audio.mp3File.toPath()), served.toByteArray());
		}
	}

	@Test
	public void aNewTakeOverASavedIntroWhoseLengthCannotBeReadIsDropped() throws Exception {
		AppDriver.uploaded(me.getString("token"), "2", "10001-now.mp3", "voice".getBytes("UTF-8"));
		AppStore.getCurrentUser().setAudio_url("10001-now.mp3");
		open();
		// The stored intro's time shows 0:00.
		assertEquals("0:00", AppDriver.text(audio.getWindow().getDecorView(), R.id.audio_time));
		record(2600);
		// record_again drops the new take, so the screen goes back to the stored intro, still at
		// 0:00.
		tap(R.id.audio_record_again);
		assertTrue(visible(R.id.audio_already_container));
		assertEquals("0:00", AppDriver.text(audio.getWindow().getDecorView(), R.id.audio_time));
	}

	@Test
	public void aTakeUnderTwoSecondsIsRefused() throws Exception {
		open();
		// 1000 ms is under the two-second minimum. The short-take toast is shown and the screen
		// stays in its no-recording state.
		record(1000);
		assertEquals(audio.getString(R.string.toast_sound_to_shorte_text), ShadowToast.getTextOfLatestToast());
		assertFalse(visible(R.id.audio_upload_container));
		assertTrue(visible(R.id.audio_none));
	}
}
