/*
 * Tests of the rich and beauty rankings, pages 2 and 3 of the ranks screen. openRanking logs in
 * with the given sex and taps the page's button. The rich board orders men by gold spent and fills
 * the podium only as far as there are men. Lists load more on scrolling, up to a cap of 200.
 * Tapping a podium photo opens a profile only when it is of the opposite sex.
 */
package com.brivonex.marriage.platform.fragment;

import static com.brivonex.marriage.platform.AppDriver.text;
import static com.brivonex.marriage.platform.fragment.TabRankFragmentTest.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RankRichFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/** The ranks as a user of this sex opens them, on the rich (2) or beauty (3) page. */
	private static Activity openRanking(String sex, int button) throws Exception {
		AppDriver.logIn(sex);
		Activity main = TabRankFragmentTest.openRanks();
		main.findViewById(button).performClick();
		return main;
	}

	@Test
	public void theRichRankingPutsTheMostGoldSpentFirstOnAPodiumOfThoseThereAre() throws Exception {
		JSONObject saver = AppDriver.otherUser("1", 30);
		JSONObject spender = AppDriver.otherUser("1", 30);
		// The spender's 10 gold buys present 1 for a woman. He leads with "豪气：10", the saver with
		// nothing spent is second, and the woman buyer leaves third empty.
		AppDriver.server().grantGold(spender.getString("id"), 10);
		AppDriver.call("present.php?action=buyPresent&pid=1&token=" + spender.getString("token")
				+ "&toid=" + AppDriver.otherUser("0", 30).getString("id"));
		View rich = TabRankFragmentTest.page(openRanking("0", R.id.rank_rich_btn), 2);
		assertEquals(name(spender), text(rich, R.id.top1_name));
		assertEquals("豪气：10", text(rich, R.id.top1_rank_num));
		assertEquals("手眼通天", text(rich, R.id.top1_rank_honor));
		assertEquals(name(saver), text(rich, R.id.top2_name));
		assertEquals("", text(rich, R.id.top3_name));
	}

	@Test
	public void moreRanksLoadAtTheEndOfTheListUpTo200() throws Exception {
		for (int i = 0; i < 205; i++) {
			// 205 men registered straight through the server, more than the 200 cap.
			AppDriver.call("user.php?action=userRegist&sex=1&age=30");
		}
		ListView list = TabRankFragmentTest.page(openRanking("0", R.id.rank_rich_btn), 2).findViewById(R.id.listview);
		// the podium, ranks 4 to 20 and the footer
		assertEquals(1 + 17 + 1, list.getCount());
		// Repeated scrolls to the end keep loading until no more come.
		for (int i = 0; i < 12; i++) {
			AppDriver.scrollToEnd(list);
			AppDriver.settle(300);
		}
		// ranks 4 to 200 below the podium, and no footer once the cap is reached
		assertEquals(1 + 197, list.getCount());
	}

	@Test
	public void aManOpensTheBeautiesButNotTheRichMen() throws Exception {
		JSONObject her = AppDriver.otherUser("0", 30);
		Activity main = openRanking("1", R.id.rank_beauty_btn);
		// A man tapping the top beauty opens her profile. On the rich page the top man gives the
		// conflict toast and nothing starts.
		TabRankFragmentTest.page(main, 3).findViewById(R.id.top1_img).performClick();
		assertEquals(her.getString("id"), AppDriver.nextStarted().getStringExtra("user_id"));

		main.findViewById(R.id.rank_rich_btn).performClick();
		TabRankFragmentTest.page(main, 2).findViewById(R.id.top1_img).performClick();
		assertEquals(main.getString(R.string.rank_sex_conflict_man), ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.nextStarted());
	}
}
