/*
 * Tests the profile edit screen, opened by class name with is_detail set. It must show the
 * server's latest profile and, when the right text is tapped, save only the changed fields. When
 * nothing changed it must toast and stay open. choose is shared with the friend-condition test.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.form.FormView;
import com.brivonex.marriage.platform.widget.wheel.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeEditActivityTest {

	private JSONObject me;
	private Activity edit;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
	}

	private void open() throws Exception {
		edit = AppDriver.open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
				RuntimeEnvironment.getApplication().getString(R.string.class_me_edit_activity)).putExtra("is_detail", true));
		AppDriver.settle(1000);
	}

	/** Taps a form row, turns the dialog's wheel to item (none when item is -1) and confirms. */
	static void choose(Activity screen, int form, int wheel, int item) {
		screen.findViewById(form).findViewById(R.id.form_content).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With item -1 the wheel is left as it opened, so confirming keeps the shown value, and
		// the wheel id is never looked up.
		if (item >= 0) {
			((WheelView) dialog.findViewById(wheel)).setCurrentItem(item);
		}
		dialog.findViewById(R.id.confirm).performClick();
	}

	@Test
	public void theLatestProfileShowsAndOnlyTheChangedFieldsAreSaved() throws Exception {
		// The job is set on the server before opening, so the job form showing it proves the
		// screen reads the server's profile.
		AppDriver.profile(me.getString("token"), "job", "教师");
		open();
		assertEquals("教师", ((FormView) edit.findViewById(R.id.job)).getFormValue());
		edit.findViewById(R.id.name).findViewById(R.id.form_content).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.edit)).setText("Wang");
		name.findViewById(R.id.confirm).performClick();
		// Height item 25 is saved as 175. Edu item 3 and place item 1 on the min wheel give the
		// values asserted below. Age is confirmed unchanged.
		choose(edit, R.id.height, R.id.wheelview, 25);
		choose(edit, R.id.edu, R.id.wheelview, 3);
		choose(edit, R.id.addr, R.id.wheelview_min, 1);
		choose(edit, R.id.age, R.id.wheelview, -1);
		edit.findViewById(R.id.right_text).performClick();
		AppDriver.settle(1200);
		JSONObject stored = AppDriver.call("user.php?action=getUserInfo&userid=10001").getJSONObject("result");
		assertEquals("Wang", stored.getString("user_name"));
		assertEquals("175", stored.getString("height"));
		assertEquals("本科", stored.getString("edu"));
		assertTrue(stored.getString("addr").startsWith("上海"));
		// Age stays 30, and the job, never touched here, keeps its value.
		assertEquals("30", stored.getString("age"));
		assertEquals("教师", stored.getString("job"));
		assertEquals(edit.getString(R.string.toast_update_success_text), ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
	}

	@Test
	public void aFieldConfirmedAsItWasSendsNothing() throws Exception {
		open();
		choose(edit, R.id.age, R.id.wheelview, -1);
		// Wheel id 0 does no harm because item -1 skips the wheel lookup; the name is confirmed as
		// it was.
		choose(edit, R.id.name, 0, -1);
		edit.findViewById(R.id.right_text).performClick();
		AppDriver.settle(200);
		// Nothing changed, so the not-edited toast is shown and the screen stays open.
		assertEquals(edit.getString(R.string.toast_not_edit_data_text), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}
}
