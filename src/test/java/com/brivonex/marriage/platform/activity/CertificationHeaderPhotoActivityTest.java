/*
 * Tests the avatar verification for user "0". pick taps submit, checks that the picker screen was
 * started, and feeds a picker result with one path under "select_result". After settling for 1500
 * for the upload and submit, it hands back the screen. Results are read from img_pass in the
 * server's verification list and from the toast, finish state and result code.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationHeaderPhotoActivityTest {

	private JSONObject me;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("0");
	}

	/** Taps the button and picks this file in the picker. */
	private static Activity pick(String path) {
		Activity screen = AppDriver.launch(CertificationHeaderPhotoActivity.class, new Intent());
		screen.findViewById(R.id.submit_butn).performClick();
		Intent picker = AppDriver.nextStarted();
		assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
		// The result carries the chosen path as a one-entry string list under "select_result".
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(path))));
		AppDriver.settle(1500);
		return screen;
	}

	private int imgPass() throws Exception {
		// img_pass from getUserAuthList is 0 before any submission and 2 once a photo is under
		// review.
		return AppDriver.call("user.php?action=getUserAuthList&token=" + me.getString("token")).getJSONObject("result").getInt("img_pass");
	}

	@Test
	public void aPickedPhotoIsUploadedAndSubmittedForReview() throws Exception {
		Activity screen = pick(AppDriver.picture("me", 800, 600));
		assertEquals(screen.getString(R.string.toast_upload_imag_reviewging_text), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// 2 matches the under-review toast.
		assertEquals(2, imgPass());
	}

	@Test
	public void aPhotoGoneBeforeTheUploadFailsItAndNothingIsSubmitted() throws Exception {
		File gone = new File(AppDriver.picture("me", 10, 10));
		// The picture is created and then deleted, so the picked path names no file and the upload
		// fails.
		assertTrue(gone.delete());
		Activity screen = pick(gone.getPath());
		assertEquals(screen.getString(R.string.certification_upload_image_failure), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// The button is enabled again, so the user can pick another photo.
		assertTrue(screen.findViewById(R.id.submit_butn).isEnabled());
		// 0 shows the failed upload was not submitted for review.
		assertEquals(0, imgPass());
	}
}
