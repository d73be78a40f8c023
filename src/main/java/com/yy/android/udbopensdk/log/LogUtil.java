/*
 * Static logging helpers over android.util.Log at error and info level.
 */
package com.yy.android.udbopensdk.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    /**
     * Formats only when arguments are given, so a message with no arguments keeps any % signs as
     * written.
     */
    public static void e(String tag, String format, Object... args) {
        Log.e(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }
}
