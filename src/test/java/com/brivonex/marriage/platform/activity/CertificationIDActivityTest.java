/*
 * Tests the ID verification form for user "1". Each form row is filled through the input dialog
 * its content opens, and submit fills the name and number and taps submit. submit is also used by
 * CertificationActivityTest to send a valid ID. The test here checks that a number failing the
 * app's check is refused with a toast and never reaches the server.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationIDActivityTest {

	private JSONObject me;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
	}

	/** Fills a form row through its input dialog, as the user does. */
	private static void fill(Activity screen, int form, String text) {
		// Clicking the row's content opens a dialog. The latest dialog's edit gets the text, and
		// its confirm button writes the text back into the row.
		screen.findViewById(form).findViewById(R.id.form_content).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText(text);
		dialog.findViewById(R.id.confirm).performClick();
	}

	/**
	 * Settles for 500 after the tap so the toast and any server reply are in place.
	 */
	static Activity submit(Activity screen, String name, String id) {
		fill(screen, R.id.name_edit, name);
		fill(screen, R.id.id_edit, id);
		screen.findViewById(R.id.submit_butn).performClick();
		AppDriver.settle(500);
		return screen;
	}

	/**
	 * idcard_pass is read as a double and cast so it can be compared as a float with delta 0.
	 */
	private float idcardPass() throws Exception {
		return (float) AppDriver.call("user.php?action=getUserAuthList&token=" + me.getString("token"))
				.getJSONObject("result").getDouble("idcard_pass");
	}

	@Test
	public void aNumberWithAWrongCheckCodeIsRefusedBeforeTheServer() throws Exception {
		// This number differs only in its last character from the one CertificationActivityTest
		// submits successfully.
		Activity screen = submit(AppDriver.launch(CertificationIDActivity.class, new Intent()), "张三", "110105194912310021");
		assertEquals("身份证不合符法", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// 0 shows nothing was sent to the server.
		assertEquals(0f, idcardPass(), 0f);
	}
}
