package com.brivonex.marriage.platform.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers.
 */
public class DateUtils {

    /**
     * True when date falls on the current local day.
     */
    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
