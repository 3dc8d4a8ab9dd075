/*
 * Tests the full-size gallery opened from my album. Two photos are stored before each test, and a
 * tile opens the gallery at that photo. Moving the pager changes the n/total title. Each delete,
 * confirmed through the dialog, updates the server, the title and the album behind it, and the
 * gallery finishes once the last photo is gone.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeAlbumGalleryActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		JSONObject me = AppDriver.logIn("0");
		// One 300 by 200 picture is stored twice, as 10001-a.jpg and 10001-b.jpg, which gives the
		// album two photos.
		byte[] photo = Files.readAllBytes(Paths.get(AppDriver.picture("photo", 300, 200)));
		AppDriver.uploaded(me.getString("token"), "0", "10001-a.jpg", photo);
		AppDriver.uploaded(me.getString("token"), "0", "10001-b.jpg", photo);
	}

	private static String title(Activity gallery) {
		return ((TextView) gallery.findViewById(R.id.title)).getText().toString();
	}

	/** The delete button, then the confirm dialog's delete. */
	private static void delete(Activity gallery) {
		gallery.findViewById(R.id.right_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		AppDriver.settle(1000);
	}

	@Test
	public void aPhotoOpensLargeSwipesAndIsDeletedAndTheAlbumRefreshes() throws Exception {
		Activity album = MeAlbumActivityTest.myAlbum();
		assertEquals(3, MeAlbumActivityTest.tiles(album));
		((GridView) album.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
		Activity gallery = AppDriver.open(AppDriver.nextStarted());
		assertEquals("2/2", title(gallery));
		((ViewPager) gallery.findViewById(R.id.big)).setCurrentItem(0);
		assertEquals("1/2", title(gallery));
		delete(gallery);
		assertEquals(gallery.getString(R.string.toast_delete_success_text), ShadowToast.getTextOfLatestToast());
		// Deleting the first photo leaves 1/1, and the server keeps only 10001-b.jpg.
		assertEquals("1/1", title(gallery));
		assertEquals("10001-b.jpg", AppDriver.call("user.php?action=getUserImageList&userid=10001")
				.getJSONObject("result").getJSONArray("data").getJSONObject(0).getString("img_url"));
		// The album behind the gallery refreshes to one photo plus its extra tile.
		assertEquals(2, MeAlbumActivityTest.tiles(album));
		delete(gallery);
		assertEquals(0, MeAlbumActivityTest.stored());
		// Deleting the last photo empties the server list and finishes the gallery.
		assertTrue(gallery.isFinishing());
	}
}
