package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	@Test
	public void explore() throws Exception {
		AppDriver.logIn("1");
		for (int i = 0; i < 3; i++) {
			JSONObject w = AppDriver.call("user.php?action=userRegist&sex=0&age=" + (22 + i)).getJSONObject("result");
		}
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		AppDriver.settle(1500);
		System.out.println("VISIBLE:\n" + AppDriver.visibleText(main));
		for (int id : new int[] {R.id.tab_message_btn, R.id.tab_discover_btn, R.id.tab_me_btn, R.id.tab_home_btn}) {
			main.findViewById(id).performClick();
			AppDriver.settle(1000);
			System.out.println("VISIBLE " + id + ":\n" + AppDriver.visibleText(main));
		}
	}
}
