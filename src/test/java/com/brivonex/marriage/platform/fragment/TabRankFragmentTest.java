/*
 * Checks the ranking screen on the main screen's discover tab. The four radio buttons and the view
 * pager must stay in step in both directions, and a rank event must switch the main screen to the
 * discover tab with that ranking's page showing. Each test starts fresh with user "0" logged in.
 */
package com.brivonex.marriage.platform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.event.UpdateRank;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabRankFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		AppDriver.logIn("0");
	}

	/** The main screen with its discover tab (the ranks) chosen and loaded. */
	static Activity openRanks() {
		Activity main = AppDriver.launch(MainActivity.class, new Intent());
		AppDriver.settle(500);
		main.findViewById(R.id.tab_discover_btn).performClick();
		AppDriver.settle(1500);
		return main;
	}

	static ViewPager pager(Activity main) {
		return (ViewPager) AppDriver.shown(main.getWindow().getDecorView(), R.id.viewpager);
	}

	/** The page of one ranking (0 boys, 1 girls, 2 rich, 3 beauty), wherever the pager has put it. */
	static View page(Activity main, int position) {
		ViewPager pager = pager(main);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages are matched by their left edge, position times the pager's width, because the
			// pager's child order need not follow page positions. A page that has not been placed
			// ends in an AssertionError.
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + position);
	}

	static String name(JSONObject user) throws Exception {
		return user.getJSONObject("user").getString("user_name");
	}

	@Test
	public void theFourButtonsSwitchTheRankings() throws Exception {
		Activity main = openRanks();
		int[] buttons = {R.id.rank_rich_btn, R.id.rank_girl_btn, R.id.rank_beauty_btn, R.id.rank_boy_btn};
		// The expected page for each button, in the same shuffled order, so every click moves the
		// pager to a different page.
		int[] pages = {2, 1, 3, 0};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(pages[i], pager(main).getCurrentItem());
		}
		// Moving the pager itself must check the matching button, which tests the reverse
		// direction.
		pager(main).setCurrentItem(3);
		assertTrue(((RadioButton) main.findViewById(R.id.rank_beauty_btn)).isChecked());
	}

	@Test
	public void aRankBoughtOnMyRankBringsItsRankingToTheFront() throws Exception {
		// The discover tab is never clicked here, so the tab change asserted below can only come
		// from the event.
		Activity main = AppDriver.launch(MainActivity.class, new Intent());
		AppDriver.settle(500);
		b.a.a.c_2.a().c(new UpdateRank(1));
		AppDriver.settle(1000);
		assertTrue(((RadioButton) main.findViewById(R.id.tab_discover_btn)).isChecked());
		assertEquals(1, pager(main).getCurrentItem());
	}
}
