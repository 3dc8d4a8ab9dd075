package com.brivonex.marriage.platform.activity;

import static com.brivonex.marriage.platform.activity.ChatActivityTest.dialogText;
import static com.brivonex.marriage.platform.activity.ChatActivityTest.str;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.fragment.TabNoticeFragmentTest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalsSortActivityTest {

	JSONObject me;
	PersonalsSortActivity sort;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
	}

	/**
	 * Static so the mode is set once for the whole class; defaultMode puts it back after the last
	 * test.
	 */
	@BeforeClass
	public static void noticeMode() {
		TabNoticeFragmentTest.noticeMode();
	}

	@AfterClass
	public static void defaultMode() {
		TabNoticeFragmentTest.defaultMode();
	}

	/** Opens the ranking from the board's "more". */
	void open() throws Exception {
		TabNoticeFragmentTest.board().findViewById(R.id.more_details).performClick();
		// The cast is needed because the tests read the screen's mysort_title, mysort and seduce
		// fields directly.
		sort = (PersonalsSortActivity) AppDriver.open(AppDriver.nextStarted());
		AppDriver.settle(1000);
	}

	@Test
	public void withoutMyOwnAdItOffersToPublishOne() throws Exception {
		open();
		assertEquals(str(R.string.youhavenot) + str(R.string.personals), sort.mysort_title.getText().toString());
		assertEquals(View.GONE, sort.seduce.getVisibility());
	}

	@Test
	public void myRankShowsAndMovingUpNeedsPrivilege20AndGold() throws Exception {
		TabNoticeFragmentTest.publish(me);
		TabNoticeFragmentTest.publish(AppDriver.otherUser("1", 33));
		open();
		assertEquals(str(R.string.no_) + "2" + str(R.string.rankings), sort.mysort.getText().toString());
		sort.seduce.performClick();
		assertEquals(str(R.string.roblist_not_sufficient_funds), dialogText());

		AppDriver.server().grantPrivilege(me.getString("id"), 20);
		// The screen is closed and reopened after the grant so the new screen loads with the
		// privilege in place.
		sort.finish();
		open();
		sort.seduce.performClick();
		// With the privilege but no gold, confirming ends in the failure toast. After 20 gold is
		// granted, the same steps succeed and place 1 is shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		AppDriver.settle(1000);
		assertEquals(str(R.string.personals_roblist_failure), ShadowToast.getTextOfLatestToast());
		AppDriver.server().grantGold(me.getString("id"), 20);
		sort.seduce.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		AppDriver.settle(1000);
		assertEquals(str(R.string.personals_roblist_success), ShadowToast.getTextOfLatestToast());
		assertEquals(str(R.string.no_) + "1" + str(R.string.rankings), sort.mysort.getText().toString());
	}
}
