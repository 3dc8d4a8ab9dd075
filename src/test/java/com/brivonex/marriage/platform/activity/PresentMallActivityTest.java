package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.widget.BuyPresentDialog;

import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
		her = AppDriver.call("user.php?action=userRegist&sex=0&age=28").getJSONObject("result");
	}

	/** The mall as a profile opens it for the user shown there. */
	static Activity openMall(Class<? extends Activity> screen, String userId) {
		Activity mall = AppDriver.launch(screen, new Intent().putExtra("user_id", userId)
				.putExtra("user_img", "").putExtra("user_name", "她"));
		AppDriver.settle(1500);
		return mall;
	}

	/** Taps the present in this grid cell and confirms the buy dialog. */
	static void buy(Activity mall, int cell) {
		ViewGroup grid = (ViewGroup) ((ViewGroup) mall.findViewById(R.id.recyclerview)).getChildAt(0);
		grid.getChildAt(cell).findViewById(R.id.present_item).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		AppDriver.settle(1500);
	}

	static JSONArray received(String userId) throws Exception {
		return AppDriver.call("present.php?action=getUserReceivePresentList&userid=" + userId)
				.getJSONObject("result").getJSONArray("data");
	}

	@Test
	public void theShopShowsEachPresentWithItsPrice() throws Exception {
		Activity mall = openMall(PresentMallActivity.class, her.getString("id"));
		String text = AppDriver.visibleText(mall);
		assertTrue(text, text.contains("玫瑰\n10 金币") && text.contains("跑车\n500 金币"));
	}

	@Test
	public void withoutGoldTheGoldDialogLeadsToAPayPageThatTakesNothing() throws Exception {
		Activity mall = openMall(PresentMallActivity.class, her.getString("id"));
		buy(mall, 0);
		Dialog gold = ShadowDialog.getLatestDialog();
		assertTrue(gold.isShowing());
		assertEquals("金币不足，请先充值", ((android.widget.TextView) gold.findViewById(R.id.content)).getText().toString());
		assertEquals(0, received(her.getString("id")).length());

		gold.findViewById(R.id.confirm).performClick();
		Intent pay = AppDriver.nextStarted();
		assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
		String url = pay.getStringExtra("url");
		assertTrue(url, url.startsWith(UrlBuilder.payHost + "privilege_info.php?id=99999"));
		// fetched as a browser does, with the name percent-encoded
		try (Scanner page = new Scanner(new java.net.URL(new java.net.URI(url).toASCIIString()).openStream(), "UTF-8")) {
			assertTrue(page.useDelimiter("\\A").next().contains("未付款"));
		}
		assertEquals(0, AppDriver.call("user.php?action=getUserInfo&userid=" + me).getJSONObject("result").getInt("currency"));
	}

	@Test
	public void withGrantedGoldThePresentIsSentAndTheReceiverGetsIt() throws Exception {
		AppDriver.server().grantGold(me, 30);
		// the main screen below keeps the chat socket open
		MessageSender.connect();
		AppDriver.settle(1000);
		Activity mall = openMall(PresentMallActivity.class, her.getString("id"));
		buy(mall, 1);
		assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(mall.isFinishing());
		JSONArray got = received(her.getString("id"));
		assertEquals(1, got.length());
		assertEquals("巧克力", got.getJSONObject(0).getString("present_name"));
		List<JSONObject> frames = AppDriver.inbox(her.getString("token"), 1000);
		assertEquals(1, frames.size());
		assertEquals("flower", frames.get(0).getString("media"));
		assertEquals(got.getJSONObject(0).getString("Id"), frames.get(0).getString("present_upid"));
		assertEquals(10, AppDriver.call("user.php?action=getUserInfo&userid=" + me).getJSONObject("result").getInt("currency"));
	}

	@Test
	public void aPresentCannotBeBoughtForMyself() throws Exception {
		Activity mall = openMall(PresentMallActivity.class, me);
		ViewGroup grid = (ViewGroup) ((ViewGroup) mall.findViewById(R.id.recyclerview)).getChildAt(0);
		grid.getChildAt(0).findViewById(R.id.present_item).performClick();
		assertFalse(ShadowDialog.getLatestDialog() instanceof BuyPresentDialog);
	}
}
