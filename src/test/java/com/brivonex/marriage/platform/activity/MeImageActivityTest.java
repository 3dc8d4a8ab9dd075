/*
 * Drives the avatar flow end to end under Robolectric. The profile screen and the me tab are
 * opened first, and each avatar's placeholder width is recorded. A tap on the tab's avatar opens
 * the image screen, which starts the multi-image picker and then a clipping screen for the picked
 * file. Confirming the clip uploads it. The test then checks the server's user record, the cached
 * current user and both on-screen avatars.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;

import java.util.ArrayList;
import java.util.Collections;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MeImageActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("1");
	}

	/** What the picker hands back for these files. */
	static Intent picked(String... paths) {
		// Builds the Intent the picker would return, with the paths listed under "select_result".
		// For example, picked("/a.png") yields a one-element list.
		ArrayList<String> list = new ArrayList<>();
		Collections.addAll(list, paths);
		return new Intent().putStringArrayListExtra("select_result", list);
	}

	/**
	 * Returns the width of the bitmap shown in me_img on the given screen. Width is the only thing
	 * that tells the placeholder from the loaded avatar, so the two must differ in width. The
	 * casts throw if the drawable is not a BitmapDrawable.
	 */
	private static int shownWidth(View screen) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.me_img)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void aPickedPhotoIsClippedUploadedAndShownAsMyAvatarOnTheMeTabAndProfile() throws Exception {
		View profile = AppDriver.launch(ProfileActivity.class, new Intent().putExtra("isMe", true)).getWindow().getDecorView();
		Activity main = AppDriver.launch(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_me_btn).performClick();
		AppDriver.settle(1000);
		View tab = AppDriver.shown(main.getWindow().getDecorView(), R.id.fragment_rotate_header_with_listview_frame);
		// Both widths are captured before the upload so the later checks can tell the avatar
		// replaced the placeholder on each screen.
		int placeholder = shownWidth(tab);
		int profilePlaceholder = shownWidth(profile);
		tab.findViewById(R.id.me_img).performClick();
		Activity meImage = AppDriver.open(AppDriver.nextStarted());
		// no avatar yet: the picker opens at once
		IntentForResult picker = shadowOf(meImage).getNextStartedActivityForResult();
		assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
		// Hands back a 400x300 picture as the picker's OK result, which makes the image screen
		// start the clipping activity for result.
		shadowOf(meImage).receiveResult(picker.intent, Activity.RESULT_OK, picked(AppDriver.picture("me", 400, 300)));
		IntentForResult clip = shadowOf(meImage).getNextStartedActivityForResult();
		Activity clipper = AppDriver.open(clip.intent);
		clipper.findViewById(R.id.confirm).performClick();
		// Confirming the clip triggers the upload; the 2.5 s settle lets it finish before the
		// server's img field is read.
		AppDriver.settle(2500);
		assertEquals(Activity.RESULT_OK, shadowOf(clipper).getResultCode());
		assertTrue(clipper.isFinishing());
		String img = AppDriver.call("user.php?action=getUserInfo&userid=10001").getJSONObject("result").getString("img");
		assertFalse(img.isEmpty());
		// Robolectric does not pass results between activities on its own, so the clipper's OK is
		// delivered to the image screen by hand, after which it finishes.
		shadowOf(meImage).receiveResult(clip.intent, Activity.RESULT_OK, null);
		assertTrue(meImage.isFinishing());
		assertEquals(img, AppStore.getCurrentUser().getImg());
		AppDriver.settle(1500);
		// After settling, each screen's avatar must be wider than its placeholder, which shows the
		// new image replaced it.
		assertTrue(shownWidth(tab) > placeholder);
		assertTrue(shownWidth(profile) > profilePlaceholder);
	}
}
