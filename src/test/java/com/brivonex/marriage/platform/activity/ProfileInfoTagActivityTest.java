/*
 * Tests of the details screen that the person row of another user's profile opens. Profiles are
 * opened through ProfileActivityTest.open, so the person row and its tap behave as in the real
 * profile.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileInfoTagActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("1");
	}

	@Test
	public void herDetailsShowAsRowsWhereSheFilledThemIn() throws Exception {
		// Four details are filled in; weight is "0", and income is not given at all.
		JSONObject her = AppDriver.otherUser("0", 25, "sign", "白羊座", "edu", "本科", "job", "教师", "weight", "0", "house", "已购房");
		ProfileActivityTest.open(her.getString("id")).findViewById(R.id.person).performClick();
		Activity tags = AppDriver.open(AppDriver.nextStarted());
		AppDriver.settle(800);
		String text = AppDriver.visibleText(tags);
		for (String shown : new String[] {"白羊座", "本科", "教师", "已购房"}) {
			assertTrue(shown + " in " + text, text.contains(shown));
		}
		// A weight of "0" counts as not filled in, so its row is hidden just like the missing
		// income.
		assertFalse(tags.findViewById(R.id.weight).isShown());
		assertFalse(tags.findViewById(R.id.income).isShown());
		// With details present, the empty view stays hidden.
		assertFalse(tags.findViewById(R.id.empty).isShown());
	}

	@Test
	public void withFewerThanThreeTagsTheDetailsDoNotOpen() throws Exception {
		// Only two details are filled in, so the tap starts nothing.
		JSONObject her = AppDriver.otherUser("0", 25, "sign", "白羊座", "edu", "本科");
		ProfileActivityTest.open(her.getString("id")).findViewById(R.id.person).performClick();
		assertNull(AppDriver.nextStarted());
	}
}
