/*
 * Robolectric tests of the task screen, each starting from a reset app and server
 * (AppDriver.fresh) and a user logged in with sex "1". Server state is prepared first through
 * AppDriver calls, and only then is the screen opened, because its lists show the state at launch.
 * Rows of the daily and newcomer lists are read by position, so the tests depend on the order the
 * screen gives those lists. Effects on the server, such as points or the saved wechat id, are
 * checked by fetching the user's own info with the token kept from setUp.
 */
package com.brivonex.marriage.platform.activity;

import static com.brivonex.marriage.platform.AppDriver.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

	/**
	 * Session token from setUp, appended to every direct server call and to me().
	 */
	private String token;
	private Activity tasks;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		token = AppDriver.logIn("1").getString("token");
	}

	/**
	 * The settle of 1000 ms lets the screen's task requests finish before any row is read; call it
	 * after the server state a test needs is in place.
	 */
	private void openTasks() {
		tasks = AppDriver.launch(TaskActivity.class, new Intent());
		AppDriver.settle(1000);
	}

	/**
	 * The child at this position of an already laid-out list, or null if the list has fewer
	 * children.
	 */
	private View row(int list, int index) {
		return ((ViewGroup) tasks.findViewById(list)).getChildAt(index);
	}

	/**
	 * The logged-in user's record as the server returns it under "result", used to check points
	 * and the wechat id after an action on the screen.
	 */
	private JSONObject me() throws Exception {
		return AppDriver.call("user.php?action=getUserInfo&userid=" + AppStore.getUserId() + "&token=" + token).getJSONObject("result");
	}

	@Test
	public void dailyAndNewcomerTasksShowWithTheDaysProgress() throws Exception {
		// one greeting of the three the daily task asks for
		AppDriver.server().grantGold(AppStore.getUserId(), 2);
		// Two gold are granted first, then one greeting goes to one woman of 28, so the daily
		// greeting task stands at one of three when the screen opens.
		AppDriver.call("found.php?action=pushAllMsg&msg=hi&token=" + token + "&users=" + AppDriver.otherUser("0", 28).getString("id"));
		openTasks();
		assertEquals("免费赚金币", text(tasks.getWindow().getDecorView(), R.id.title));
		assertEquals(7, ((ViewGroup) tasks.findViewById(R.id.newhand_lisv)).getChildCount());
		View greet = row(R.id.daily_lisv, 0).findViewById(R.id.finish_num);
		assertEquals(View.VISIBLE, greet.getVisibility());
		// The progress bar's width is the done fraction times the library call p.a on 80,
		// truncated to an int: here (int) (1 / 3.0 * p.a(80)).
		assertEquals((int) (1 / 3.0 * com.jayfeng.lesscode.core.p.a(80)), greet.getLayoutParams().width);
		// A daily task with no progress hides its bar entirely rather than showing it at zero
		// width.
		assertEquals(View.GONE, row(R.id.daily_lisv, 1).findViewById(R.id.finish_num).getVisibility());
	}

	@Test
	public void aFinishedTasksRewardNeedsAVerifiedPhoneAndIsClaimedOnce() throws Exception {
		// Saving an address completes the newcomer task in row 1, so that row offers its reward.
		AppDriver.profile(token, "addr", "北京");
		openTasks();
		assertEquals("领取奖励", text(row(R.id.newhand_lisv, 1), R.id.task_info));
		// A first tap before the phone is verified starts the phone certification screen and
		// toasts why, instead of paying out.
		row(R.id.newhand_lisv, 1).performClick();
		AppDriver.settle(800);
		assertEquals(CertificationPhoneActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		assertEquals("领取奖励前请先完成手机认证", ShadowToast.getTextOfLatestToast());

		// Verification takes two calls: request a code for a number, then submit the code the fake
		// server stored for this user.
		AppDriver.call("user.php?action=getMobileAuth&phone=13800000001&token=" + token);
		AppDriver.call("user.php?action=setUserMobileAuth&token=" + token + "&auth=" + AppDriver.server().phoneCode(AppStore.getUserId()));
		row(R.id.newhand_lisv, 1).performClick();
		AppDriver.settle(1000);
		// the reward toast spells the 10 points in digit images
		assertEquals(2, ((ViewGroup) ShadowToast.getLatestToast().getView().findViewById(R.id.task_num)).getChildCount());
		assertEquals("已领取", text(row(R.id.newhand_lisv, 1), R.id.task_info));
		// The row now reads as claimed and the server holds exactly the ten points, showing the
		// reward was paid once.
		assertEquals("10", me().getString("point"));
	}

	@Test
	public void eachNewcomerTaskOpensItsScreen() throws Exception {
		openTasks();
		// Entries follow the newcomer rows in order. The second is read from a string resource.
		// Index 3 is null because the wechat row opens a dialog, not a screen, so nothing is
		// checked for it.
		String[] screens = {MeImageActivity.class.getName(), tasks.getString(R.string.class_me_edit_activity),
				MeAlbumActivity.class.getName(), null, CertificationPhoneActivity.class.getName(),
				CertificationHeaderPhotoActivity.class.getName(), MeVideoCaptureActivity.class.getName()};
		for (int i = 0; i < screens.length; i++) {
			row(R.id.newhand_lisv, i).performClick();
			if (screens[i] != null) {
				assertEquals(screens[i], AppDriver.nextStarted().getComponent().getClassName());
			}
		}
	}

	/** Taps the wechat task and confirms this id in its dialog. */
	private void enterWechat(String id) {
		row(R.id.newhand_lisv, 3).performClick();
		// The dialog is the latest one shown, so this must run right after the tap that opens it.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.edit)).setText(id);
		dialog.findViewById(R.id.confirm).performClick();
		// The wait lets the save request return before a test reads the toast or the server.
		AppDriver.settle(1500);
	}

	@Test
	public void theWechatTaskTakesTheIdInADialogButNoChinese() throws Exception {
		openTasks();
		// An id with Chinese characters is refused with a toast. Next, a plain id is saved on the
		// server and the row switches to offering its reward.
		enterWechat("微信号abc");
		assertEquals("微信号不能包含中文", ShadowToast.getTextOfLatestToast());
		enterWechat("wx_abc123");
		assertEquals("wx_abc123", me().getString("wechat"));
		assertEquals("领取奖励", text(row(R.id.newhand_lisv, 3), R.id.task_info));
	}
}
