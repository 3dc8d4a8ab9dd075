/*
 * Launches the playback screen with a path under KEY_PATH. It checks that the VideoView got that
 * path and is playing. Then it fires the completion listener through the shadow, which should
 * finish the screen.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeVideoPlayActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("0");
	}

	@Test
	public void theClipPlaysAndTheScreenClosesAtItsEnd() throws Exception {
		MeVideoPlayActivity play = AppDriver.launch(MeVideoPlayActivity.class,
				new Intent().putExtra(MeVideoPlayActivity.KEY_PATH, "/sdcard/clip.mp4"));
		VideoView video = play.findViewById(R.id.video_view);
		assertTrue(shadowOf(video).getVideoPath().endsWith("clip.mp4"));
		assertTrue(video.isPlaying());
		// Robolectric plays no media, so completion is fired by hand with a null MediaPlayer; the
		// listener therefore must not dereference its argument.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(play.isFinishing());
	}
}
