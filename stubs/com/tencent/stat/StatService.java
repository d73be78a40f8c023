// Stand-in for Tencent MTA's StatService (com.tencent.stat): logs the page and event reports the app makes.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * Only logs; Tencent MTA records these reports and uploads them to its servers, which never
 * happens here.
 */
public class StatService {
    private static final String TAG = "StatService";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void trackBeginPage(Context context, String page) {
        Log.d(TAG, "begin page " + page);
    }

    public static void trackEndPage(Context context, String page) {
        Log.d(TAG, "end page " + page);
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        Log.d(TAG, "event " + eventId + " " + java.util.Arrays.toString(args));
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, "event " + eventId + " " + properties);
    }
}
