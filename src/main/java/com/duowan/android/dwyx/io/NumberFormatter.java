package com.duowan.android.dwyx.io;

import java.util.Locale;

/**
 * Counts for display: below ten thousand as they are, above in units of 万 (e.g. 15600 gives "1.6万").
 */
public class NumberFormatter {

    public static String format(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }
}
