/*
 * Tests of RecommendActivity, which the logged-in man opens to greet three women at once. Every
 * woman starts selected, and tapping an avatar toggles her selection. The send button greets only
 * the selected women and then closes the screen, whether or not the server accepts. likedBy
 * checks, from each woman's own notice list, whether the greeting arrived.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.model.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

	private String me;
	/**
	 * Three women with names W0 to W2; all three fill the recommend grid.
	 */
	private final JSONObject[] women = new JSONObject[3];

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1").getString("id");
		for (int i = 0; i < women.length; i++) {
			women[i] = AppDriver.otherUser("0", 25, "user_name", "W" + i);
		}
	}

	/**
	 * Searches the raw JSON text for the id in quotes, so id "1" would not match inside "10001".
	 */
	private static boolean likedBy(JSONObject user, String id) throws Exception {
		return AppDriver.call("notice.php?action=getUserRersonalsList&token=" + user.getString("token")).toString()
				.contains("\"" + id + "\"");
	}

	private static RecommendActivity open() {
		// Launched with an empty intent; the 1000 ms settle lets the grid fill.
		RecommendActivity screen = AppDriver.launch(RecommendActivity.class, new Intent());
		AppDriver.settle(1000);
		return screen;
	}

	private static View cell(RecommendActivity screen, int i) {
		return ((GridView) screen.findViewById(R.id.recommend_person)).getChildAt(i);
	}

	@Test
	public void allStartSelectedAndOneGreetingGoesToThoseStillSelected() throws Exception {
		// The gold pays for the greeting; without it the server refuses, as the next test shows.
		AppDriver.server().grantGold(me, 10);
		RecommendActivity screen = open();
		assertEquals(3, ((GridView) screen.findViewById(R.id.recommend_person)).getCount());
		for (int i = 0; i < 3; i++) {
			// A visible far_love mark means the woman is selected.
			assertEquals(View.VISIBLE, cell(screen, i).findViewById(R.id.far_love).getVisibility());
		}
		// Tapping cell 1's avatar deselects her; her id is kept for the check at the end.
		cell(screen, 1).findViewById(R.id.avatar).performClick();
		assertEquals(View.GONE, cell(screen, 1).findViewById(R.id.far_love).getVisibility());
		String left = ((User) ((GridView) screen.findViewById(R.id.recommend_person)).getItemAtPosition(1)).getId();
		screen.findViewById(R.id.go_btn).performClick();
		AppDriver.settle(1000);
		assertTrue(screen.isFinishing());
		for (JSONObject woman : women) {
			// Every woman except the deselected one sees the viewer in her notice list.
			assertEquals(!woman.getString("id").equals(left), likedBy(woman, me));
		}
	}

	@Test
	public void withoutGoldTheServerRefusesAndTheScreenCloses() throws Exception {
		RecommendActivity screen = open();
		// Without gold, the screen still closes, but the server records no greeting.
		screen.findViewById(R.id.go_btn).performClick();
		AppDriver.settle(1000);
		assertTrue(screen.isFinishing());
		assertFalse(likedBy(women[0], me));
	}

	@Test
	public void sendIsOffWithNobodySelectedAndSkipCloses() throws Exception {
		RecommendActivity screen = open();
		View go = screen.findViewById(R.id.go_btn);
		// Tapping all three avatars deselects everyone, which disables send.
		for (int i = 0; i < 3; i++) {
			cell(screen, i).findViewById(R.id.avatar).performClick();
		}
		assertFalse(go.isEnabled());
		// Reselecting a single woman is enough to enable send again.
		cell(screen, 2).findViewById(R.id.avatar).performClick();
		assertTrue(go.isEnabled());
		// Skip closes the screen without sending anything.
		screen.findViewById(R.id.right_text).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(likedBy(women[2], me));
	}
}
