/*
 * Turns API times given in seconds since 1970 into text. It also turns durations in seconds into
 * clock-style text. Each call creates its own SimpleDateFormat, so threads never share one
 * formatter.
 */
package com.duowan.android.dwyx.io;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the API (seconds since 1970) and durations (seconds) as text.
 */
public class DateFormatUtil {

    public static String format(long seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String format(long seconds, String pattern) {
        // Multiplies by 1000 because Date takes milliseconds. The default time zone of the device
        // applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String formatTime(long seconds) {
        return format(seconds);
    }

    public static String formatDate(int seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /** e.g. 465 gives "07:45", 3725 gives "1:02:05". */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600;
        // Whole minutes left after removing the hours. For example, 3725 gives 62 % 60 = 2.
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
