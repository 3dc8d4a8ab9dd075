/*
 * Tests the verification list for user "1". Each test opens it with an empty intent and settles
 * for 500. One test checks the labels on every row and which screen each row starts. The other
 * binds a phone on the server and submits an ID through the ID form, then checks that the open
 * list reloaded to show both rows as done and the avatar row still open.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.RatingBar;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

	private JSONObject me;
	private Activity screen;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
		// as the own profile's verification row opens it
		screen = AppDriver.launch(CertificationActivity.class, new Intent());
		AppDriver.settle(500);
	}

	private Button button(int id) {
		return screen.findViewById(id);
	}

	/**
	 * Clicks the row's button and returns the class name of the screen it started.
	 */
	private String opened(int id) {
		button(id).performClick();
		return AppDriver.nextStarted().getComponent().getClassName();
	}

	@Test
	public void eachOpenCertificationStartsItsScreen() {
		for (int id : new int[] {R.id.identity_card_certification, R.id.phone_certification, R.id.avatar_certification}) {
			assertEquals(screen.getString(R.string.certification), button(id).getText().toString());
			assertTrue(button(id).isEnabled());
		}
		// The profile row shows a different label from the three open rows and starts the profile
		// editor.
		assertEquals(screen.getString(R.string.certification_improve), button(R.id.pp_certification).getText().toString());
		assertEquals(CertificationIDActivity.class.getName(), opened(R.id.identity_card_certification));
		assertEquals(CertificationPhoneActivity.class.getName(), opened(R.id.phone_certification));
		assertEquals(CertificationHeaderPhotoActivity.class.getName(), opened(R.id.avatar_certification));
		// This row's started class name is compared with a string resource rather than a class.
		assertEquals(screen.getString(R.string.class_me_edit_activity), opened(R.id.pp_certification));
	}

	@Test
	public void theListShowsEachStateAndReloadsWhenACertificationIsSubmitted() throws Exception {
		String token = "&token=" + me.getString("token");
		AppDriver.call("user.php?action=getMobileAuth&phone=13800000000" + token);
		// The phone is bound on the server before the ID is submitted, so both rows change after
		// the reload.
		AppDriver.call("user.php?action=setUserMobileAuth&auth=" + AppDriver.server().phoneCode(me.getString("id")) + token);

		button(R.id.identity_card_certification).performClick();
		// Fills and submits the ID form with a name and an ID number through
		// CertificationIDActivityTest.submit.
		Activity form = CertificationIDActivityTest.submit(AppDriver.open(AppDriver.nextStarted()), "张三", "11010519491231002X");
		assertEquals("提交成功,等待审核!", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		// Once the form is submitted, both rows show the done label and are disabled, without the
		// list screen being reopened.
		for (int id : new int[] {R.id.identity_card_certification, R.id.phone_certification}) {
			assertEquals(screen.getString(R.string.certification_already), button(id).getText().toString());
			assertFalse(button(id).isEnabled());
		}
		// The rating bar shows 2 after the two verifications.
		assertEquals(2f, ((RatingBar) screen.findViewById(R.id.idcard_pass_ratingBar)).getRating(), 0f);
		assertEquals(screen.getString(R.string.certification), button(R.id.avatar_certification).getText().toString());
	}
}
