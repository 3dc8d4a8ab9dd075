/*
 * Tests the horn screen, which shows a card of users of the other sex and greets those the user
 * ticks. `openHorn` logs in with one sex, registers two users of the other and opens the screen.
 * `cell` and `whose` locate a user cell on the top card and tell which registered user it shows. A
 * woman's greeting goes straight out once she has gold. A man's ticked users are carried to the
 * greeting screen.
 */
package com.brivonex.marriage.platform.activity;

import static com.brivonex.marriage.platform.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.widget.slidecard.CardDataItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HornActivityTest {

	/**
	 * Filled by `openHorn`; a test can tell which of the two got a greeting by its token.
	 */
	private final JSONObject[] others = new JSONObject[2];
	private Activity horn;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/** Logs in a user of this sex, with two users of the other sex to greet, and opens the horn from the me tab. */
	private void openHorn(String sex) throws Exception {
		AppDriver.logIn(sex);
		for (int i = 0; i < others.length; i++) {
			// Users are registered after the login and before the screen launches, so the card can
			// list both.
			others[i] = AppDriver.otherUser("1".equals(sex) ? "0" : "1", 30);
		}
		horn = AppDriver.launch(HornActivity.class, new Intent());
		AppDriver.settle(1500);
	}

	/** The user cell at this place of the top card. */
	static ViewGroup cell(Activity horn, int place) {
		ViewGroup panel = horn.findViewById(R.id.image_slide_panel);
		// The last child of the panel is the card on top.
		ViewGroup card = (ViewGroup) panel.getChildAt(panel.getChildCount() - 1);
		// Cells sit three to a row: place 1 is row 0, column 1; place 4 is row 1, column 1.
		return (ViewGroup) ((ViewGroup) card.getChildAt(place / 3)).getChildAt(place % 3);
	}

	/** Which of these users the cell shows. */
	static int whose(ViewGroup cell, JSONObject... users) throws Exception {
		String name = ((TextView) cell.getChildAt(1)).getText().toString();
		// Returns 0 when the cell's name is the first user's and 1 otherwise, so it tells apart
		// exactly two users.
		return users[0].getJSONObject("user").getString("user_name").equals(name) ? 0 : 1;
	}

	@Test
	public void aWomanGreetsOnlyTheTickedUserOnceSheHasGold() throws Exception {
		openHorn("0");
		String text = AppDriver.visibleText(horn);
		assertTrue(text, text.contains(others[0].getJSONObject("user").getString("user_name"))
				&& text.contains(others[1].getJSONObject("user").getString("user_name")));
		// Ticks one of the two users; `whose` then says which one, for the inbox checks.
		cell(horn, 1).performClick();
		int ticked = whose(cell(horn, 1), others);

		horn.findViewById(R.id.card_right_btn).performClick();
		AppDriver.settle(1000);
		// Without gold, the send shows the recharge dialog and greets no one.
		assertEquals("金币不足，请先充值", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));

		// Ten gold is granted on the server; the second press then greets the ticked user.
		AppDriver.server().grantGold(AppStore.getUserId(), 10);
		horn.findViewById(R.id.card_right_btn).performClick();
		AppDriver.settle(1000);
		assertEquals("已向1位用户打招呼", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
		// Only the ticked user's inbox gets a frame; the other gets none.
		assertEquals(1, AppDriver.inbox(others[ticked].getString("token"), 800).size());
		assertEquals(0, AppDriver.inbox(others[1 - ticked].getString("token"), 300).size());
	}

	@Test
	public void aManTakesTheTickedUsersToTheGreetingScreen() throws Exception {
		openHorn("1");
		horn.findViewById(R.id.card_right_btn).performClick();
		// With nothing ticked, the toast asks for at least one user and no screen opens.
		assertEquals("请至少勾选一个用户", ShadowToast.getTextOfLatestToast());

		cell(horn, 0).performClick();
		horn.findViewById(R.id.card_right_btn).performClick();
		Intent greet = AppDriver.nextStarted();
		assertEquals(HornSendMessageActivity.class.getName(), greet.getComponent().getClassName());
		CardDataItem card = (CardDataItem) greet.getSerializableExtra("horn_card_item");
		// The card passed on holds both users, with only the ticked one selected.
		assertEquals(2, card.users.size());
		assertEquals(1, card.selectedUsers.size());
		assertEquals(card.users.get(0).getId(), card.selectedUsers.get(0).getId());
	}

	@Test
	public void theRulesOpenInTheWebView() throws Exception {
		openHorn("0");
		horn.findViewById(R.id.right_text).performClick();
		Intent rules = AppDriver.nextStarted();
		assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
		// The rules link in the header opens the web view at the horn rules URL.
		assertEquals(UrlBuilder.getHornRuleUrl(), rules.getStringExtra("url"));
	}
}
