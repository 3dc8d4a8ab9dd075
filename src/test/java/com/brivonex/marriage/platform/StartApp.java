package com.brivonex.marriage.platform;

import android.app.Activity;
import android.content.Intent;

import com.brivonex.marriage.platform.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command: the replacement server, then the app from its launcher to the first screen that waits. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppDriver.server();
		Activity screen = AppDriver.runUntilWaiting(AppDriver.launch(StartActivity.class, new Intent()), 3000);
		System.out.println("Screen: " + screen.getClass().getName());
		System.out.print(AppDriver.visibleText(screen));
	}
}
