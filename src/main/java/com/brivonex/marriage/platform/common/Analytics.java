/*
 * Two static wrappers around MobclickAgent.onEvent. The first reports a bare event name. The
 * second puts one name/value pair into a new HashMap and reports the event with it.
 */
package com.brivonex.marriage.platform.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

    public static void trackEvent(Context ctx, String event) {
        MobclickAgent.onEvent(ctx, event);
    }

    public static void trackEventWithParam(Context ctx, String event, String paramName, String paramValue) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(paramName, paramValue);
        MobclickAgent.onEvent(ctx, event, params);
    }

}
