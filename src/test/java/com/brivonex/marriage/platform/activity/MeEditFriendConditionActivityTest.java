/*
 * Tests the looking-for screen. A value stored on the server must appear in its form. Two changed
 * rows are saved back while the stored value is kept, and the recommendation page start goes back
 * to 1.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.widget.form.FormView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeEditFriendConditionActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("1");
	}

	@Test
	public void lookingForShowsWhatIsStoredAndSavesTheChange() throws Exception {
		// The edu value is sent percent-encoded in the URL, and the form must show the same value
		// as plain text.
		AppDriver.call("user.php?action=setUserMarriageItem&userid=10001&edu=%E6%9C%AC%E7%A7%91&token=" + AppStore.getToken());
		// A page start of 5 is stored first so that the reset to 1 after saving can be seen.
		AppStore.setRecommendPageStart(5);
		Activity edit = AppDriver.launch(MeEditFriendConditionActivity.class, new Intent());
		AppDriver.settle(1000);
		assertEquals("本科", ((FormView) edit.findViewById(R.id.friend_edu)).getFormValue());
		// Height item 10 on the min wheel and place item 1 are picked, then saved with the right
		// text.
		MeEditActivityTest.choose(edit, R.id.friend_height, R.id.wheelview_min, 10);
		MeEditActivityTest.choose(edit, R.id.friend_addr, R.id.wheelview_min, 1);
		edit.findViewById(R.id.right_text).performClick();
		AppDriver.settle(1200);
		JSONObject stored = AppDriver.call("user.php?action=getUserMarriageItem&userid=10001").getJSONObject("result");
		assertTrue(stored.getString("friend_height").startsWith("160"));
		assertTrue(stored.getString("friend_addr").startsWith("上海"));
		assertEquals("本科", stored.getString("friend_edu"));
		// a new age or place starts the recommendations over
		assertEquals(1, AppStore.getRecommendPageStart());
		assertTrue(edit.isFinishing());
	}
}
