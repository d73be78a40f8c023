package com.yy.android.sdkServices;

import android.content.Context;

/** Keeps the callback data the login server last returned for each account (by yyuid). */
public final class SharedPreferencesHelper {
    private SharedPreferencesHelper() {
    }

    public static void saveS_time(Context context, String callbackData, String yyuid) {
        context.getSharedPreferences("udb_s_time", Context.MODE_PRIVATE).edit().putString(yyuid, callbackData).apply();
    }
}
