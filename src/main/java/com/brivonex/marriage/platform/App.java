package com.brivonex.marriage.platform;

import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.UrlBuilder;

/**
 * The concrete application named by the manifest. One setting, the system property
 * platform.server (host:port), points every host at the replacement server on this machine;
 * another, platform.mode, is the app's mode ("notice" puts the personals board on the discover tab).
 */
public class App extends PlatformApplication {

	@Override
	protected void onPreInit() {
		AppConfig.defaultChannel = "release";
		AppConfig.defaultMode = System.getProperty("platform.mode", "default");
	}

	@Override
	protected void configureServerUrls() {
		String server = System.getProperty("platform.server", "127.0.0.1:8765");
		String host = "http://" + server + "/";
		UrlBuilder.apiHost = host;
		UrlBuilder.payHost = host + "pay/";
		UrlBuilder.webHost = host + "web/";
		UrlBuilder.manageHost = host + "manage/";
		UrlBuilder.imageHost = host + "image/";
		UrlBuilder.soundHost = host + "sound/";
		int colon = server.lastIndexOf(':');
		UrlBuilder.imSocketUrl = "ws://" + server.substring(0, colon) + ":"
				+ (Integer.parseInt(server.substring(colon + 1)) + 1);
	}
}
