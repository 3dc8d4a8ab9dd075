/*
 * Tests another user's album reached from her profile. setUp signs in as "1", creates a user named
 * Anna of sex "0", and uploads eight copies of ProfileActivityTest's photo as anna-0.png to
 * anna-7.png. The test taps the last profile thumbnail and expects all eight photos in the grid.
 * It then expects the gallery to open at the tapped index.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherAlbumActivityTest {

	private JSONObject her;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("1");
		her = AppDriver.otherUser("0", 25, "user_name", "Anna");
		byte[] photo = ProfileActivityTest.photo();
		for (int i = 0; i < 8; i++) {
			// Distinct file names let the gallery's list be checked by index.
			AppDriver.uploaded(her.getString("token"), "0", "anna-" + i + ".png", photo);
		}
	}

	@Test
	public void herWholeAlbumShowsAndAPhotoOpensLarge() throws Exception {
		ViewGroup thumbnails = ProfileActivityTest.open(her.getString("id")).findViewById(R.id.user_photos);
		// The last thumbnail opens the album screen, which is what the next started intent must
		// be.
		thumbnails.getChildAt(thumbnails.getChildCount() - 1).performClick();
		OtherAlbumActivity album = (OtherAlbumActivity) AppDriver.open(AppDriver.nextStarted());
		AppDriver.settle(800);
		assertEquals("Anna", ((TextView) album.findViewById(R.id.title)).getText().toString());
		GridView grid = album.findViewById(R.id.gridview);
		assertEquals(8, grid.getAdapter().getCount());
		// Tapping index 7 passes 7 as album_list_pos together with the whole name list, and the
		// album screen finishes itself.
		grid.performItemClick(grid.getChildAt(7), 7, 7);
		Intent gallery = AppDriver.nextStarted();
		assertEquals(MeAlbumGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals(7, gallery.getIntExtra("album_list_pos", -1));
		assertEquals("anna-7.png", gallery.getStringArrayListExtra("album_list").get(7));
		assertTrue(album.isFinishing());
	}
}
