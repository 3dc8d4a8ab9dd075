/*
 * Checks the voice-intro step of a woman's registration. A take is started and stopped on one
 * button, played with pause and resume, refused when too short, and uploaded on the way to the
 * main screen. setUp reaches the step as the app does, through the nickname step and every
 * questionnaire answer, and keeps the screen in audio. App time moves through AppDriver.settle,
 * while playback moves only on the main looper's clock.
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

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterAudioActivityTest {

	private RegisterAudioActivity audio;

	/** The voice step as a woman reaches it from the app's start: nickname, then every question. */
	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		// every take plays for 3 s under the MediaPlayer shadow
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Taps the nickname change and then next, and answers every question with the helper from
		// the boy test. The intent that helper returns opens the voice screen.
		GirlRegisterActivity girl = GirlRegisterActivityTest.openNicknameStep();
		girl.findViewById(R.id.change_nickname).performClick();
		girl.findViewById(R.id.next).performClick();
		Intent next = BoyRegisterActivityTest.answerAll(AppDriver.open(AppDriver.nextStarted()));
		audio = (RegisterAudioActivity) AppDriver.open(next);
	}

	private void tap(int id) {
		audio.findViewById(id).performClick();
	}

	private boolean visible(int id) {
		return audio.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Records for about this long through the record button; the wave shows meanwhile. */
	private void record(long millis) {
		// The same button starts and stops a take. After 200 ms the wave and the time label must
		// show, and the other millis - 200 run before the second tap, so record(2600) holds the
		// take for 2.6 s in all.
		tap(R.id.audio_record);
		AppDriver.settle(200);
		assertTrue(visible(R.id.audio_record_wave));
		assertEquals(audio.getString(R.string.sound_time), audio.audioRecordTextView.getText().toString());
		AppDriver.settle(millis - 200);
		tap(R.id.audio_record);
		assertFalse(visible(R.id.audio_record_wave));
	}

	/** Lets the played take go on for this long on the main looper's clock. */
	private static void play(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void aVoiceIntroIsRecordedPlayedPausedAndUploadedBeforeTheMainScreen() throws Exception {
		record(2600);
		assertEquals(audio.getString(R.string.me_audio_record_complete), ShadowToast.getTextOfLatestToast());
		assertTrue(visible(R.id.audio_upload_container));

		tap(R.id.audio_record_play);
		// the take is prepared in the background and starts once it is ready
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AudioPlayer.isPlaying());
		assertTrue(visible(R.id.audio_record_pause));
		play(1000);
		tap(R.id.audio_record_pause);
		assertTrue(AudioPlayer.isPaused());
		assertTrue(visible(R.id.audio_record_play));
		// play goes on from where the take was paused
		tap(R.id.audio_record_play);
		assertTrue(AudioPlayer.isPlaying());
		// Resuming keeps the position: the take paused after 1000 ms goes on from 1000.
		assertEquals(1000, AudioPlayer.getCurrentPosition());
		// 1000 ms played plus 2500 more passes the 3000 ms length the shadow reports, so playback
		// has ended and the play button is back.
		play(2500);
		assertFalse(AudioPlayer.isPlaying());
		assertTrue(visible(R.id.audio_record_play));

		tap(R.id.audio_record_upload);
		assertEquals(BoyRegisterActivityTest.MAIN, RegisterActivityTest.started(5000).getComponent().getClassName());
		JSONObject user = BoyRegisterActivityTest.storedUser();
		String key = user.getString("audio_url");
		assertEquals(key, AppStore.getCurrentUser().getAudio_url());
		assertTrue(user.getString("user_name").length() > 0);
		// Reads the private mp3File field by reflection so the bytes on disk can be compared with
		// what the sound host serves for the stored key.
		Field file = RegisterAudioActivity.class.getDeclaredField("mp3File");
		file.setAccessible(true);
		byte[] recorded = Files.readAllBytes(((File) file.get(audio)).toPath());
		// A 2.6 s take must leave more than 44 + 2 * 32000 = 64044 bytes on disk.
		assertTrue(recorded.length > 44 + 2 * 32000);
		try (InputStream in = new URL(UrlBuilder.soundHost + key).openStream()) {
			ByteArrayOutputStream served = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies the served file in 8192-byte reads until read returns no more bytes.
			for (int n; (n = in.read(buffer)) > 0; ) {
				served.write(buffer, 0, n);
			}
			assertArrayEquals(recorded, served.toByteArray());
		}
	}

	@Test
	public void aTakeUnderTwoSecondsIsRefusedAndAnotherCanBeRecorded() throws Exception {
		// A 1 s take is under the two-second floor, so a toast says so and no upload row appears.
		record(1000);
		assertEquals(audio.getString(R.string.toast_sound_to_shorte_text), ShadowToast.getTextOfLatestToast());
		assertFalse(visible(R.id.audio_upload_container));
		// 1.1 s more of app time passes before the second take starts.
		AppDriver.settle(1100);
		record(2600);
		assertTrue(visible(R.id.audio_upload_container));
		// Record again brings back the record row and hides the upload row.
		tap(R.id.audio_record_again);
		assertTrue(visible(R.id.audio_record_container));
		assertFalse(visible(R.id.audio_upload_container));
	}
}
