/*
 * Null-safe emptiness check where null and the zero-length string both count as empty.
 */
package com.yy.android.udbopensdk.utils;

public final class StringsUtils {
    private StringsUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
