/*
 * Tests of the boys' ranking as a woman sees it: a podium of places 1 to 3, then a list from place
 * 4. publishedMan puts a man on the board through the notice endpoint, so each test must publish
 * before opening the ranks. boys logs in with sex "0" and takes page 0 from TabRankFragmentTest's
 * helpers. The last test resets everything and repeats the tap as a man to show the opposite-sex
 * rule.
 */
package com.brivonex.marriage.platform.fragment;

import static com.brivonex.marriage.platform.AppDriver.text;
import static com.brivonex.marriage.platform.fragment.TabRankFragmentTest.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RankBoyFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/** A man who publishes himself on the board, as his client does with the gold it costs. */
	static JSONObject publishedMan() throws Exception {
		JSONObject him = AppDriver.otherUser("1", 30);
		AppDriver.server().grantGold(him.getString("id"), 60);
		AppDriver.call("notice.php?action=setUserNotice&type=0&sex=1&token=" + him.getString("token"));
		return him;
	}

	/** The boys' ranking a woman sees. */
	private static View boys() throws Exception {
		AppDriver.logIn("0");
		return TabRankFragmentTest.page(TabRankFragmentTest.openRanks(), 0);
	}

	@Test
	public void thePodiumShowsTheTopThreeAndTheListGoesOnFromFour() throws Exception {
		JSONObject[] men = new JSONObject[4];
		for (int i = 0; i < men.length; i++) {
			men[i] = publishedMan();
		}
		View boys = boys();
		// the latest published comes first
		assertEquals(name(men[3]), text(boys, R.id.top1_name));
		assertEquals(name(men[1]), text(boys, R.id.top3_name));
		// Honour titles follow the place ("高朋满座" first, "左右逢源" fourth), and popularity starts at
		// 0.
		assertEquals("高朋满座", text(boys, R.id.top1_rank_honor));
		assertEquals("人气:0", text(boys, R.id.top2_rank_num));
		// men[0] is fourth. He is the list's child 1, because child 0 is the podium.
		View fourth = ((ViewGroup) boys.findViewById(R.id.listview)).getChildAt(1);
		assertEquals("4", text(fourth, R.id.rank_sort));
		assertEquals(name(men[0]), text(fourth, R.id.title));
		assertEquals("左右逢源", text(fourth, R.id.honor_text));
	}

	@Test
	public void aBoardOfFewerThanThreeFillsOnlyTheirPlacesAndAPullBringsNewcomers() throws Exception {
		JSONObject first = publishedMan();
		View boys = boys();
		assertEquals(name(first), text(boys, R.id.top1_name));
		// With one man on the board, the unfilled places show empty names.
		assertEquals("", text(boys, R.id.top2_name));

		JSONObject second = publishedMan();
		// A pull reloads the board, and the newer man takes first place, pushing the first to
		// second.
		AppDriver.pullDown(boys.findViewById(R.id.fragment_rotate_header_with_listview_frame));
		AppDriver.settle(1500);
		assertEquals(name(second), text(boys, R.id.top1_name));
		assertEquals(name(first), text(boys, R.id.top2_name));
	}

	@Test
	public void onlyAProfileOfTheOtherSexOpens() throws Exception {
		JSONObject him = publishedMan();
		boys().findViewById(R.id.top1_img).performClick();
		Intent profile = AppDriver.nextStarted();
		assertEquals("com.brivonex.marriage.platform.activity.ProfileActivity", profile.getComponent().getClassName());
		assertEquals(him.getString("id"), profile.getStringExtra("user_id"));

		// Second part from a reset: a man opening the boys' podium gets the same-sex toast and no
		// screen starts.
		AppDriver.fresh();
		publishedMan();
		AppDriver.logIn("1");
		Activity main = TabRankFragmentTest.openRanks();
		TabRankFragmentTest.page(main, 0).findViewById(R.id.top1_img).performClick();
		assertEquals(main.getString(R.string.rank_sex_conflict_man), ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.nextStarted());
	}
}
