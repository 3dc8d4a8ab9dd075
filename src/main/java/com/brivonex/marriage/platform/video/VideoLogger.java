package com.brivonex.marriage.platform.video;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Log of the video recorder; it writes only in debuggable builds.
 */
public class VideoLogger {

    private static boolean enabled = false;

    public static void init(Context context) {
        enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
