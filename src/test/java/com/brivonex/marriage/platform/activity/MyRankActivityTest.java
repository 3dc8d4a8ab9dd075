/*
 * Tests the my-rank screen's publish and rank-grab actions against the server. setUp signs in as
 * "1". openMyRank loads privileges and user info into AppStore, then launches the screen, so any
 * server-side grant must come before it. The tests cover an unpublished user without the privilege
 * getting the not-enough-funds dialog, and publishing once privilege 2 and 60 gold are granted.
 * They also cover a second-placed user who holds privilege 20 but can grab first place only after
 * 20 more gold is granted.
 */
package com.brivonex.marriage.platform.activity;

import static com.brivonex.marriage.platform.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserPower;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyRankActivityTest {

	private String me;
	private String token;
	private Activity rank;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		token = AppDriver.logIn("1").getString("token");
		me = AppStore.getUserId();
	}

	/** My rank from the me tab, with my privileges and my user as the me tab fetched them. */
	private void openMyRank() throws Exception {
		// Each call's result object is parsed into the model class and stored in AppStore before
		// launch, so grants made earlier in the test are already reflected.
		AppStore.setUserPower(AppStore.getJsonParser().a(AppDriver.call("user.php?action=userPowerList&token=" + token)
				.getJSONObject("result").toString()).a(UserPower.class));
		AppStore.setUser(AppStore.getJsonParser().a(AppDriver.call("user.php?action=getUserInfo&type=1&userid=" + me)
				.getJSONObject("result").toString()).a(User.class));
		rank = AppDriver.launch(MyRankActivity.class, new Intent());
		AppDriver.settle(500);
	}

	private String shown(int id) {
		return text(rank.getWindow().getDecorView(), id);
	}

	private static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/**
	 * Reads the "zy" field of the user's rank on the server; the tests expect "0" while
	 * unpublished and the place ("1", "2") once published.
	 */
	private String zyRank() throws Exception {
		return AppDriver.call("user.php?action=getUserInfo&userid=" + me).getJSONObject("result").getJSONObject("rank").getString("zy");
	}

	@Test
	public void myRanksShowAndPublishingWithoutThePaidPrivilegeShowsTheGoldDialog() throws Exception {
		openMyRank();
		assertEquals("未发布", shown(R.id.zy_status));
		assertEquals("发布需消耗60金币", shown(R.id.zy_sort));
		assertEquals("未发布", shown(R.id.goodness_status));
		rank.findViewById(R.id.zy_action).performClick();
		// Without the privilege the tap shows the not-enough-funds dialog; after settling, the
		// server rank is still "0".
		assertEquals(rank.getString(R.string.roblist_not_sufficient_funds), text(dialog(), R.id.content));
		AppDriver.settle(500);
		assertEquals("0", zyRank());
	}

	@Test
	public void withAGrantedPrivilegeAndGoldIPublishMyselfOnTheRanking() throws Exception {
		// Privilege 2 plus 60 gold matches the 60-gold publish price the first test's label shows.
		AppDriver.server().grantPrivilege(me, 2);
		AppDriver.server().grantGold(me, 60);
		openMyRank();
		rank.findViewById(R.id.zy_action).performClick();
		AppDriver.settle(1000);
		View done = dialog();
		assertEquals("上榜啦", text(done, R.id.text));
		assertEquals("1", zyRank());
		// the rich rank follows the gold spent
		assertEquals("已上榜  第1名", shown(R.id.goodness_status));
		// Confirming the done dialog closes the screen.
		done.findViewById(R.id.confirm).performClick();
		assertTrue(rank.isFinishing());
	}

	@Test
	public void grabbingAHigherRankCostsGoldBeyondThePrivilege() throws Exception {
		// I published, then a rival did, which puts me second
		AppDriver.server().grantGold(me, 60);
		AppDriver.call("notice.php?action=setUserNotice&type=0&sex=1&token=" + token);
		JSONObject rival = AppDriver.otherUser("1", 33);
		AppDriver.server().grantGold(rival.getString("id"), 60);
		AppDriver.call("notice.php?action=setUserNotice&type=0&sex=1&token=" + rival.getString("token"));
		// Privilege 20 comes without extra gold, so the first grab fails on funds and the rank
		// stays "2". The further 20 gold lets the second tap succeed.
		AppDriver.server().grantPrivilege(me, 20);
		openMyRank();
		assertEquals("已发布  第2名", shown(R.id.zy_status));
		assertEquals("抢榜需消耗20金币", shown(R.id.zy_sort));
		rank.findViewById(R.id.zy_action).performClick();
		AppDriver.settle(1000);
		assertEquals(rank.getString(R.string.roblist_not_sufficient_funds), text(dialog(), R.id.content));
		assertEquals("2", zyRank());

		AppDriver.server().grantGold(me, 20);
		rank.findViewById(R.id.zy_action).performClick();
		AppDriver.settle(1000);
		assertEquals("勇夺高榜", text(dialog(), R.id.text));
		assertEquals("1", zyRank());
	}
}
