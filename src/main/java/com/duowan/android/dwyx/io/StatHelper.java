/*
 * Sends custom events to the StatService reporter and to a second reporter reached through
 * com.yy.a.a.b_2.a(). The single-channel methods send a bare value, or one or two key/value pairs
 * packed into Properties. The combined methods send the same data to both channels by calling the
 * single-channel methods, the second reporter first. No state is shared except the constant id.
 */
package com.duowan.android.dwyx.io;

import android.content.Context;

import com.tencent.stat.StatService;
import com.yy.a.b.b.l;

import java.util.Properties;

public class StatHelper {
    /**
     * Passed as the first argument on every call to the second reporter.
     */
    private static final int UNSET_ID = 0;

    /**
     * 上报mta自定义事件
     */
    public static void reportEvent(Context ctx, String eventId, String value) {
        StatService.trackCustomEvent(ctx, eventId, value);
    }

    public static void reportKvEvent(Context ctx, String eventId, String key, String value) {
        Properties prop = new Properties();
        // Properties rejects a null key or value with NullPointerException, so both must be
        // non-null.
        prop.setProperty(key, value);
        StatService.trackCustomKVEvent(ctx, eventId, prop);
    }

    public static void reportKvEventPairs(Context ctx, String eventId, String key1, String value1, String key2, String value2) {
        Properties prop = new Properties();
        prop.setProperty(key1, value1);
        // If key2 equals key1, this overwrites the first pair and only value2 is sent.
        prop.setProperty(key2, value2);
        StatService.trackCustomKVEvent(ctx, eventId, prop);
    }

    /**
     * 上报统计数据
     */
    public static void reportStat(String eventId, String value) {
        com.yy.a.a.b_2.a().b(UNSET_ID, eventId, value);
    }

    public static void reportStatParams(String eventId, String key, l params) {
        com.yy.a.a.b_2.a().a(UNSET_ID, eventId, key, params);
    }

    public static void reportEventAndStat(Context ctx, String eventId, String key, String value) {
        // The second reporter gets only the value, while StatService also gets the key.
        reportStat(eventId, value);
        reportKvEvent(ctx, eventId, key, value);
    }

    public static void reportKvEventAndStat(Context ctx, String eventId, String key, String value) {
        l params = new l();
        params.a(key, value);
        // eventId fills both the event-id and key arguments, so the caller's key reaches the
        // second reporter only inside params.
        reportStatParams(eventId, eventId, params);
        reportKvEvent(ctx, eventId, key, value);
    }

    public static void reportKvEventPairsAndStat(Context ctx, String eventId, String key1, String value1, String key2, String value2) {
        l params = new l();
        params.a(key1, value1);
        params.a(key2, value2);
        reportStatParams(eventId, eventId, params);
        reportKvEventPairs(ctx, eventId, key1, value1, key2, value2);
    }
}
