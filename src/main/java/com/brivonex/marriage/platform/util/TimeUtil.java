/*
 * Turns millisecond timestamps into short display strings. Gaps of over a day use a date pattern;
 * shorter gaps use a whole count of hours or minutes plus a fixed suffix, or one fixed string for
 * under a minute. The date patterns live in shared static formatters that use the default locale.
 * isDifferentYear decides whether the year is shown.
 */
package com.brivonex.marriage.platform.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 * 
 * 
 */
public class TimeUtil {

    //  MM月dd日
    private static DateFormat monthDayFormat = new SimpleDateFormat("MM\u6708dd\u65e5", Locale.getDefault());

    //  yyyy年MM月dd日
    private static DateFormat yearDayFormat = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.getDefault());

    // MM-dd HH:mm
    private static DateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    //  yyyy-MM-dd HH:mm
    private static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * 格式化时间 日期 < -- > 时分
     * 
     * @param time
     * @return
     */
    public static String formatRelativeTime(long time) {
        // Thresholds are strict: a gap of exactly 86400000 ms, one day, gives "24" hours. A gap of
        // 9000000 ms gives 2 hours, since the division truncates. Future times give a negative gap
        // and fall through to the last string.
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - time;
        if (diff > 86400000) {
            if (isDifferentYear(time)) {
                return yearDayFormat.format(new Date(time));
            }
            return monthDayFormat.format(new Date(time));
        } else if (diff > 3600000) {
            return (diff / 3600000) + "\u5c0f\u65f6\u524d";
        } else if (diff > 60000) {
            return (diff / 60000) + "\u5206\u949f\u524d";
        }
        return "\u521a\u521a";
    }

    /**
     * 格式化时间 最长7天
     * 
     * @param time
     * @return
     */
    public static String formatRelativeDays(long time) {
        // Gaps beyond 604800000 ms, seven days, return an empty string. A gap of 3 days and 5
        // hours shows 3 days.
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - time;
        if (diff > 604800000) {
            return "";
        } else if (diff > 86400000) {
            return (diff / 86400000) + "\u5929\u524d";
        } else if (diff > 3600000) {
            return (diff / 3600000) + "\u5c0f\u65f6\u524d";
        } else if (diff > 60000) {
            return (diff / 60000) + "\u5206\u949f\u524d";
        }
        return "\u521a\u521a";
    }

    /**
     * 格式化时间 日期 < -- > 时分 提前5秒($current-diff+5000)
     * 
     * @param time
     * @return
     */
    public static String formatRelativeTimeWithOffset(long time) {
        // The extra 5000 ms moves each boundary 5 s earlier, so a time 56 s ago gives 61000 and
        // shows 1 minute. Dates here also show hours and minutes.
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - time + 5000;
        if (diff > 86400000) {
            if (isDifferentYear(time)) {
                return dateTimeFormat.format(new Date(time));
            }
            return shortDateTimeFormat.format(new Date(time));
        } else if (diff > 3600000) {
            return (diff / 3600000) + "\u5c0f\u65f6\u524d";
        } else if (diff > 60000) {
            return (diff / 60000) + "\u5206\u949f\u524d";
        }
        return "\u521a\u521a";
    }

    /**
     * 是否早于今年
     * 
     * @param time
     * @return
     */
    public static boolean isDifferentYear(long time) {
        // True only for an earlier calendar year; a time in a later year returns false.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time);
        int targetYear = calendar.get(Calendar.YEAR);
        return targetYear < currentYear;
    }

}
