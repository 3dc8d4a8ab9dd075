/*
 * Tests of ProfileReportActivity, reached through the report entry of a profile's more menu. The
 * tests check its character counter, its sending, its refusal of blank text and its length cap.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileReportActivityTest {

	private ProfileReportActivity report;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("1");
		// A fresh woman's profile is opened, and the report screen is taken from the intent the
		// menu tap started.
		ProfileActivity profile = ProfileActivityTest.open(AppDriver.otherUser("0", 25).getString("id"));
		ProfileActivityTest.menu(profile, R.string.popup_report_text);
		report = (ProfileReportActivity) AppDriver.open(AppDriver.nextStarted());
	}

	private String count() {
		// The counter reads "typed/100".
		return ((TextView) report.findViewById(R.id.count)).getText().toString();
	}

	@Test
	public void aReportWithAReasonIsSent() throws Exception {
		((EditText) report.findViewById(R.id.content)).setText("她发广告，骗钱");
		// The reason is seven characters, the full-width comma included.
		assertEquals("7/100", count());
		report.findViewById(R.id.submit).performClick();
		AppDriver.settle(600);
		assertEquals(report.getString(R.string.report_message_success), ShadowToast.getTextOfLatestToast());
		// A successful report shows the success toast and closes the screen.
		assertTrue(report.isFinishing());
	}

	@Test
	public void anEmptyReasonIsRefusedAndALongOneIsCut() throws Exception {
		// Submit starts disabled while the box is empty.
		assertFalse(report.findViewById(R.id.submit).isEnabled());
		EditText content = report.findViewById(R.id.content);
		// Three spaces enable submit, but are refused as empty, and the screen stays open.
		content.setText("   ");
		report.findViewById(R.id.submit).performClick();
		AppDriver.settle(300);
		assertEquals(report.getString(R.string.report_message_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(report.isFinishing());
		// 120 'x' characters are cut to 100, and the counter stops at "100/100".
		content.setText(new String(new char[120]).replace('\0', 'x'));
		assertEquals(100, content.length());
		assertEquals("100/100", count());
	}
}
