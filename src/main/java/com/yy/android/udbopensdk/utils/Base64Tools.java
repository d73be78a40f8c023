package com.yy.android.udbopensdk.utils;

import android.util.Base64;

public final class Base64Tools {
    private Base64Tools() {
    }

    /** Standard Base64 with padding, on one line. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
