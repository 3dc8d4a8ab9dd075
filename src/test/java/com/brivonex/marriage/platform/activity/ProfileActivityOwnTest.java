/*
 * Robolectric tests of ProfileActivity launched with isMe set, the way the logged-in user sees
 * their own profile. Each test starts from a fresh AppDriver state, taps a row, dialog or popup on
 * that profile, and checks one of two things. The first is which screen the tap started, which the
 * opened helper reduces to a class name. The second is what the server stored, which the stored
 * helper reads back through getUserInfo for userid 10001.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My own profile, as the me tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityOwnTest {

	/**
	 * Reassigned in setUp before every test, so no profile instance is shared between tests.
	 */
	private Activity profile;

	@Before
	public void setUp() throws Exception {
		// The order is reset, log in, then launch. Every test sees only the data it creates, as
		// the user logged in with "1", the value the other tests use for a man.
		AppDriver.fresh();
		AppDriver.logIn("1");
		profile = AppDriver.launch(ProfileActivity.class, new Intent().putExtra("isMe", true));
		// The 1200 ms of settled time lets the profile finish loading before any test taps it.
		AppDriver.settle(1200);
	}

	/**
	 * Taps the view and returns the class name of the next started intent. If the tap starts
	 * nothing, nextStarted gives null (other tests assert exactly that), and this line fails the
	 * test with a NullPointerException.
	 */
	private String opened(int id) {
		profile.findViewById(id).performClick();
		return AppDriver.nextStarted().getComponent().getClassName();
	}

	/**
	 * Reads the field from the server rather than from the screen, so a value that is only
	 * displayed but never saved would not pass. 10001 is the logged-in user's id, as the album
	 * extra checked below shows.
	 */
	private static String stored(String field) throws Exception {
		return AppDriver.call("user.php?action=getUserInfo&userid=10001").getJSONObject("result").getString(field);
	}

	@Test
	public void myRowsOpenTheirEditors() throws Exception {
		// Each editable row of the own profile starts its own editor screen; the four checks run
		// in sequence on the same launched profile.
		assertEquals(MeEditActivity.class.getName(), opened(R.id.detail_container));
		assertEquals(MeEditFriendConditionActivity.class.getName(), opened(R.id.friend_container_parent));
		assertEquals(MeImageActivity.class.getName(), opened(R.id.me_img_container));
		assertEquals(MeVideoCaptureActivity.class.getName(), opened(R.id.vedio_certification_container_parent));
	}

	/**
	 * Opens the WeChat edit dialog from its row, types the text and confirms. The settle gives the
	 * save request time to reach the server before stored reads it back.
	 */
	private void enterWeChat(String text) {
		profile.findViewById(R.id.weixin_container).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText(text);
		dialog.findViewById(R.id.confirm).performClick();
		AppDriver.settle(1200);
	}

	@Test
	public void myWeChatIsSavedAndChineseIsRefused() throws Exception {
		// Text mixing Chinese characters and ASCII must be refused with a toast, and the stored
		// field must stay empty.
		enterWeChat("微信lin88");
		assertEquals("微信号不能包含中文", ShadowToast.getTextOfLatestToast());
		assertEquals("", stored("wechat"));
		// Plain ASCII with an underscore is accepted, stored, and then shown on the profile
		// itself.
		enterWeChat("lin_88");
		assertEquals("lin_88", stored("wechat"));
		assertTrue(AppDriver.visibleText(profile).contains("lin_88"));
	}

	@Test
	public void photosAddedHereGoToMyAlbumWhichOpensFromTheBigPhoto() throws Exception {
		// The add-photo tap opens a popup window; its first item starts a picker for a result,
		// which the test answers itself with two generated pictures.
		profile.findViewById(R.id.add_photo).performClick();
		ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_content);
		items.getChildAt(0).findViewById(R.id.item_button).performClick();
		IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
		shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, MeImageActivityTest.picked(
				AppDriver.picture("one", 300, 200), AppDriver.picture("two", 200, 300)));
		// 4000 ms is longer than the other waits here, presumably to cover uploading two pictures.
		AppDriver.settle(4000);
		// Both picked pictures must reach the album count that MeAlbumActivityTest.stored reports.
		assertEquals(2, MeAlbumActivityTest.stored());
		// The big photo opens the album screen for the user's own id, 10001, not for some other
		// user.
		profile.findViewById(R.id.img).performClick();
		Intent album = AppDriver.nextStarted();
		assertEquals(MeAlbumActivity.class.getName(), album.getComponent().getClassName());
		assertEquals("10001", album.getStringExtra("user_id"));
	}
}
