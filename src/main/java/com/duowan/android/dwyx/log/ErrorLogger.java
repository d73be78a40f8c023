package com.duowan.android.dwyx.log;

import android.util.Log;

/**
 * Where the dwyx part's errors go: the system log under the tag "DWYXApp".
 */
public class ErrorLogger {
    private static final String TAG = "DWYXApp";

    public static void recordMessage(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void recordException(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void report(Exception e) {
        recordException(e);
    }
}
