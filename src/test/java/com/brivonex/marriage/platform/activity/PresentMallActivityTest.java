/*
 * Tests the present mall against the server and the chat socket. setUp signs in as "1" and creates
 * a user "her" of sex "0". openMall, cell, buy and received are static helpers. The tests check
 * prices in the shop, and a buy without gold that leads to an unpaid pay page and leaves the
 * balance at 0. They also check a buy with 30 gold that delivers the present, notifies the
 * receiver and leaves 10, and that buying for myself shows no buy dialog.
 */
package com.brivonex.marriage.platform.activity;

import static com.brivonex.marriage.platform.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.widget.BuyPresentDialog;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PresentMallActivityTest {

	private String me;
	private JSONObject her;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		me = AppDriver.logIn("1").getString("id");
		her = AppDriver.otherUser("0", 28);
	}

	/** The mall (or a user's presents) as a profile opens it. */
	static Activity openMall(Class<? extends Activity> screen, String userId) {
		// The mall takes the receiver's id, image and name as extras; the image is left empty
		// here.
		Activity mall = AppDriver.launch(screen, new Intent().putExtra("user_id", userId)
				.putExtra("user_img", "").putExtra("user_name", "她"));
		AppDriver.settle(1500);
		return mall;
	}

	static View cell(Activity mall, int index) {
		// Grid cells are children of the recycler's first child, so index counts within that inner
		// group.
		return ((ViewGroup) ((ViewGroup) mall.findViewById(R.id.recyclerview)).getChildAt(0)).getChildAt(index);
	}

	/** Taps the present in this grid cell and confirms the buy dialog. */
	static void buy(Activity mall, int index) {
		cell(mall, index).findViewById(R.id.present_item).performClick();
		// Treats the latest dialog as the buy dialog. When gold is short, a further dialog
		// follows, which the caller reads.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		AppDriver.settle(1500);
	}

	static JSONArray received(String userId) throws Exception {
		return AppDriver.call("present.php?action=getUserReceivePresentList&userid=" + userId)
				.getJSONObject("result").getJSONArray("data");
	}

	/**
	 * Reads my balance from the server's "currency" field.
	 */
	private int gold() throws Exception {
		return AppDriver.call("user.php?action=getUserInfo&userid=" + me).getJSONObject("result").getInt("currency");
	}

	@Test
	public void theShopShowsEachPresentWithItsPrice() throws Exception {
		String text = AppDriver.visibleText(openMall(PresentMallActivity.class, her.getString("id")));
		// Each price appears as the name, a newline, then the amount and unit; the whole visible
		// text serves as the failure message.
		assertTrue(text, text.contains("玫瑰\n10 金币") && text.contains("跑车\n500 金币"));
	}

	@Test
	public void withoutGoldTheGoldDialogLeadsToAPayPageThatTakesNothing() throws Exception {
		buy(openMall(PresentMallActivity.class, her.getString("id")), 0);
		View gold = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("金币不足，请先充值", text(gold, R.id.content));

		gold.findViewById(R.id.confirm).performClick();
		Intent pay = AppDriver.nextStarted();
		String url = pay.getStringExtra("url");
		// The url extra must start with UrlBuilder.payHost, and the web screen must then load that
		// url unchanged.
		assertTrue(url, url.startsWith(UrlBuilder.payHost + "privilege_info.php?id=99999"));
		WebView page = AppDriver.open(pay).findViewById(R.id.webview);
		assertEquals(url, Shadows.shadowOf(page).getLastLoadedUrl());
		// the page as a browser fetches it, the name percent-encoded
		try (Scanner in = new Scanner(new URL(new URI(url).toASCIIString()).openStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole response as one token.
			assertTrue(in.useDelimiter("\\A").next().contains("未付款"));
		}
		// Opening the pay page charges nothing, so the balance stays 0.
		assertEquals(0, gold());
	}

	@Test
	public void withGrantedGoldThePresentIsSentAndTheReceiverGetsIt() throws Exception {
		// 30 gold minus the present's price must leave 10, as the last assertion checks.
		AppDriver.server().grantGold(me, 30);
		// the main screen below keeps the chat socket open
		MessageSender.connect();
		AppDriver.settle(1000);
		Activity mall = openMall(PresentMallActivity.class, her.getString("id"));
		buy(mall, 1);
		assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(mall.isFinishing());
		JSONObject got = received(her.getString("id")).getJSONObject(0);
		assertEquals("巧克力", got.getString("present_name"));
		// Exactly one frame reaches her. Its media is "flower" and its present_upid equals the Id
		// of her received present, tying the chat frame to the same purchase.
		List<JSONObject> frames = AppDriver.inbox(her.getString("token"), 1000);
		assertEquals(1, frames.size());
		assertEquals("flower", frames.get(0).getString("media"));
		assertEquals(got.getString("Id"), frames.get(0).getString("present_upid"));
		assertEquals(10, gold());
	}

	@Test
	public void aPresentCannotBeBoughtForMyself() throws Exception {
		cell(openMall(PresentMallActivity.class, me), 0).findViewById(R.id.present_item).performClick();
		// Buying for myself must not show a BuyPresentDialog; the latest dialog may be null or of
		// another kind.
		assertFalse(ShadowDialog.getLatestDialog() instanceof BuyPresentDialog);
	}
}
