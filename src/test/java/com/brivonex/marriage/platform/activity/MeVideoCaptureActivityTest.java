/*
 * Exercises the video-intro capture screen, with cameras registered through ShadowCamera and clip
 * durations through ShadowMediaMetadataRetriever. setUp registers a back and a front camera,
 * selects facing 1 and launches the screen. record starts a recording and sets the length its file
 * reports. The tests cover a ten-second clip that is previewed and uploaded, a three-second clip
 * that is refused, a kept clip that is redone, and a camera switch. Each of the last three ends
 * with the screen destroyed.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.video.configuration.CameraFacing;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeVideoCaptureActivityTest {

	/**
	 * The screen under test; the tests read its videoFile field to find the file the current
	 * recording writes to.
	 */
	private MeVideoCaptureActivity capture;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("0");
		// Registers camera ids 0 and 1, with facing 0 and 1 and a 90-degree orientation, so both
		// cameras exist before the screen launches.
		for (int facing = 0; facing < 2; facing++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(facing, info);
		}
		// CameraFacing.facing is static and outlives a test, so it is reset to 1 before each
		// launch; the switch test changes it to 0.
		CameraFacing.facing = 1;
		capture = AppDriver.launch(MeVideoCaptureActivity.class, new Intent());
	}

	/** Starts recording; the recorder's file says how long the clip is. */
	private void record(String duration) throws Exception {
		capture.findViewById(R.id.video_record).performClick();
		// The record tap must come first so videoFile points at the new recording. A few bytes are
		// then written into that file and its duration is registered under the same path.
		Files.write(capture.videoFile.getFile().toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
		ShadowMediaMetadataRetriever.addMetadata(capture.videoFile.getPath(),
				MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
	}

	@Test
	public void aClipOverThreeSecondsIsPreviewedAndSubmittedAsMyVideoIntro() throws Exception {
		// the recording stops by itself after ten seconds
		record("10000");
		// Advancing the main looper by ten seconds lets the timed stop fire without a second tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.VISIBLE, capture.findViewById(R.id.video_control).getVisibility());
		capture.findViewById(R.id.video_preview).performClick();
		Intent play = AppDriver.nextStarted();
		assertEquals(MeVideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(capture.videoFile.getPath(), play.getStringExtra(MeVideoPlayActivity.KEY_PATH));
		capture.findViewById(R.id.video_submit).performClick();
		// The settle covers the upload before the server's video_url and the cached user are
		// compared.
		AppDriver.settle(2500);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		String key = AppDriver.call("user.php?action=getUserInfo&userid=10001").getJSONObject("result").getString("video_url");
		assertTrue(key.endsWith(".mp4"));
		assertEquals(key, AppStore.getCurrentUser().getVideo_url());
		assertTrue(capture.isFinishing());
		// it plays on my profile
		ProfileActivity profile = AppDriver.launch(ProfileActivity.class, new Intent().putExtra("isMe", true));
		AppDriver.settle(1200);
		profile.findViewById(R.id.vedio_play).performClick();
		// The profile's play button passes the stored key prefixed with UrlBuilder.soundHost as
		// its "path" extra.
		assertEquals(UrlBuilder.soundHost + key, AppDriver.nextStarted().getStringExtra("path"));
	}

	@Test
	public void aClipOfThreeSecondsOrLessIsRefusedAndTheScreenStartsOver() throws Exception {
		// 3000 ms is refused here while 5000 and 10000 are kept, so a clip of exactly three
		// seconds counts as too short.
		record("3000");
		// A second tap on record stops the recording before the ten-second timer.
		capture.findViewById(R.id.video_record).performClick();
		assertEquals("时间太短，请重新录制", ShadowToast.getTextOfLatestToast());
		// idle() runs the queued work after the toast, and only then does isDestroyed report true.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(capture.isDestroyed());
	}

	@Test
	public void aKeptClipCanBeRedone() throws Exception {
		record("5000");
		capture.findViewById(R.id.video_record).performClick();
		// video_again discards the kept five-second clip, and the screen is torn down as in the
		// refusal case.
		capture.findViewById(R.id.video_again).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(capture.isDestroyed());
	}

	@Test
	public void theCameraSwitchesBetweenFrontAndBack() throws Exception {
		// right_image flips the static facing from 1 to 0, and this screen instance is destroyed
		// once the looper idles.
		capture.findViewById(R.id.right_image).performClick();
		assertEquals(0, CameraFacing.facing);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(capture.isDestroyed());
	}
}
