/*
 * Checks the avatar clipper for logged-in user "0". A 900 by 500 picture is passed by path.
 * Confirm must store a square image that is read back over HTTP from the server. Cancel must
 * finish the screen and leave the stored avatar empty.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AvatarClipActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("0");
	}

	private Activity clip(String path) {
		// The clipper receives the file in the "path" extra, with "from" set to 0.
		return AppDriver.launch(AvatarClipActivity.class, new Intent().putExtra("path", path).putExtra("from", 0));
	}

	private static String storedAvatar() throws Exception {
		// Reads the "img" field of user 10001 from getUserInfo. The tests treat an empty value as
		// no avatar.
		return AppDriver.call("user.php?action=getUserInfo&userid=10001").getJSONObject("result").getString("img");
	}

	@Test
	public void theAvatarIsClippedToASquare() throws Exception {
		Activity clipper = clip(AppDriver.picture("wide", 900, 500));
		clipper.findViewById(R.id.confirm).performClick();
		AppDriver.settle(2500);
		BufferedImage stored = ImageIO.read(new URL("http://" + System.getProperty("platform.server", "127.0.0.1:8765") + "/image/" + storedAvatar()));
		assertEquals(stored.getWidth(), stored.getHeight());
	}

	@Test
	public void cancelClosesWithoutUploading() throws Exception {
		Activity clipper = clip(AppDriver.picture("wide", 900, 500));
		clipper.findViewById(R.id.cancel).performClick();
		AppDriver.settle(300);
		assertTrue(clipper.isFinishing());
		// An empty img shows that cancelling uploaded nothing.
		assertEquals("", storedAvatar());
	}
}
