package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeFavoriteActivityTest {

	private JSONObject me;
	private JSONObject other;
	private Activity screen;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1");
		other = AppDriver.otherUser("0", 28, "user_name", "Lin");
	}

	/** Opens the screen as the me tab's "who likes me" row does, then the tab given, and waits for its rows. */
	private ListView open(int tab) {
		screen = AppDriver.launch(MeFavoriteActivity.class, new Intent().putExtra("favorite_type", 2)
				.putExtra("header_title", "who likes me"));
		screen.findViewById(tab).performClick();
		AppDriver.settle(800);
		ListView list = (ListView) AppDriver.shown(screen.getWindow().getDecorView(), R.id.listview);
		// Polls in steps of 100 ms, up to 50 times, until the list has child views; the list is
		// returned even if it is still empty.
		for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
			AppDriver.settle(100);
		}
		return list;
	}

	/**
	 * Depth-first search: returns the view itself if it is a TextView with exactly this text,
	 * otherwise the first match among its children in order, otherwise null.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void whoFavouritedMeIsListedAndAManWithoutThePrivilegeGetsTheVipDialog() throws Exception {
		// Lin records a type-0 visit on me with Lin's token, which lists Lin under the favorited
		// tab.
		AppDriver.call("user.php?action=setUserVisit&type=0&visitid=" + me.getString("id") + "&token=" + other.getString("token"));
		ListView list = open(R.id.favorited_btn);
		assertEquals("Lin", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
		MeVisitActivityTest.tapRow(list, 0);
		MeVisitActivityTest.assertVipDialog(list);
	}

	@Test
	public void whomIFavouritedIsListedOpensTheProfileAndIsUnlikedBySwipe() throws Exception {
		AppDriver.call("user.php?action=setUserVisit&type=0&visitid=" + other.getString("id") + "&token=" + me.getString("token"));
		ListView list = open(R.id.favorite_btn);
		assertEquals("Lin", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
		MeVisitActivityTest.tapRow(list, 0);
		assertEquals(other.getString("id"), AppDriver.nextStarted().getStringExtra("user_id"));

		// The swipe menu's cancel entry is found by its text and tapped. Afterwards both the list
		// and the server's type-0 list must be empty.
		withText(list.getChildAt(0), screen.getString(R.string.me_favorite_swipe_menu_cancel)).performClick();
		AppDriver.settle(500);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, AppDriver.call("user.php?action=getUserVisitList&type=0&token=" + me.getString("token"))
				.getJSONObject("result").getJSONArray("data").length());
	}
}
