/*
 * Sets, clears and queries app icon badges for two device manufacturers, plus a check on the
 * foreground activity. setBadgeCount and resetBadge read Build.MANUFACTURER and pick a path. One
 * manufacturer uses reflection on the Notification passed in. The other uses a broadcast that
 * names the package and a fixed launcher class. On any other device both entry points do nothing.
 * No state is kept between calls.
 */
package com.brivonex.marriage.platform.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.List;

/***
 * 角标设置
 * 
 */
public class BadgeUtil {

    /**
     * 小米角标设置
     * 
     * @param context Context
     * @param count 角标总数
     * @param mNotification Notification
     */
    public static void setXiaomiBadgeCount(Context context, int count, Notification mNotification) {
        try {
            // Reads the hidden field by reflection; a missing field or method, or a null
            // notification, throws inside the try.
            Object miuiNotification = mNotification.getClass().getDeclaredField("extraNotification").get(mNotification);

            Method method = miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(miuiNotification, count);
        } catch (Exception e) {
            // Failures are printed and swallowed, so the badge is left unchanged and the caller
            // sees no error.
            e.printStackTrace();
        }
    }

    /**
     * 三星清除角标
     * 
     * @param Context Context
     */
    public static void clearBadge(Context Context) {
        // Same broadcast as sendBadgeBroadcast with the count fixed at 0, which clears the badge.
        Intent intent2 = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent2.putExtra("badge_count", 0);
        intent2.putExtra("badge_count_package_name", Context.getPackageName());
        intent2.putExtra("badge_count_class_name", "com.brivonex.marriage.platform.activity.StartActivity");
        Context.sendBroadcast(intent2);
    }

    /**
     * 判断栈顶Activity的短类名是否以指定字符串结尾
     * 
     * @param context Context
     * @param mString String
     * @return boolean
     */
    public static boolean isTopActivity(Context context, String mString) {
        String topClassName = null;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the top task; a null or empty result leaves the name null, so the method
        // returns false.
        List<ActivityManager.RunningTaskInfo> mRunningTaskInfos = mActivityManager.getRunningTasks(1);
        if (mRunningTaskInfos != null && !mRunningTaskInfos.isEmpty()) {
            topClassName = mRunningTaskInfos.get(0).topActivity.getShortClassName();
        }
        // Matches on a suffix of the short class name, so an argument ending such as "Activity"
        // matches many screens.
        return topClassName == null ? false : topClassName.endsWith(mString);
    }

    /**
     * 发送广播
     * 
     * @param Context
     * @param cnt
     */
    public static void sendBadgeBroadcast(Context Context, int cnt) {
        Intent intent2 = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent2.putExtra("badge_count", cnt);
        intent2.putExtra("badge_count_package_name", Context.getPackageName());
        intent2.putExtra("badge_count_class_name", "com.brivonex.marriage.platform.activity.StartActivity");
        Context.sendBroadcast(intent2);
    }

    /**
     * 设置角标（小米、三星）
     * 
     * @param cnt 角标总数
     * @param Context
     */
    public static void setBadgeCount(Context Context, int cnt, Notification mNotification) {
        // The comparison ignores case, so the exact casing reported by the device does not matter.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            setXiaomiBadgeCount(Context, cnt, mNotification);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            sendBadgeBroadcast(Context, cnt);
        }
    }

    /**
     * 重置角标 = 清除角标
     * 
     * @param Context
     */
    public static void resetBadge(Context Context) {
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            clearBadge(Context);
        }
    }

}
