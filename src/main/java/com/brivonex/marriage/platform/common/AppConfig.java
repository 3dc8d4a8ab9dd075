package com.brivonex.marriage.platform.common;

public class AppConfig {

    /**
     * Debug mode
     */
    public static boolean debugMode = false;

    /**
     * Channel for different apps
     */
    public static String defaultChannel = "default";

    /**
     * Mode for different apps
     */
    public static String defaultMode = "default";

    /**
     * Source for different apps
     */
    public static String defaultSource = "default";

    public static String appSecret;

    /**
     * Should updates be retrieved
     */
    public static boolean enableUpdates = true;

    /**
     * Should push notifications be enabled
     */
    public static boolean enableNotify = true;

    /**
     * Retry limit
     */
    public static int retryLimit = 0;

    /**
     * Whether this app should show ads
     */
    public static boolean showAds = false;

    /**
     * Whether logs will be outputed
     */
    public static boolean enableLogs = false;

    /**
     * Enable start page, true to enable
     */
    public static boolean enableSplash = false;

    public static boolean enableCrashReport = false;

    public static boolean enableTestMode = false;

    public static boolean enableAnalytics = true;

    public static int versionCode = 1;

    public static String versionName = "1.0";

    public static String appVersionName;

    public static String appCodeName = "gouda";

    public static int minVersionLevel = 1;

    public static int maxRetries = 5;

    /**
     * XiaoMi Push
     */
    public static String xiaomiAppId = "YOUR_XIAOMI_APP_ID";

    public static String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";

    public static String umengChannel;


}
