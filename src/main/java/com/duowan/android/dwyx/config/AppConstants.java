package com.duowan.android.dwyx.config;

import com.duowan.android.dwyx.prefs.PreferenceStore;

/**
 * Screen metrics, filled when the application starts, and the address of the dwyx API.
 */
public class AppConstants {
    /** Release and development servers; the hidden environment switch (pref is_release) picks one. */
    public static final String API_BASE_URL = "http://api.dwyx.example";
    public static final String DEV_API_BASE_URL = "http://dev.api.dwyx.example";

    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static float SCREEN_DENSITY = 1f;
    /** The same value under the spelling some callers use. */
    public static float SCREEN_DENSTIY = 1f;

    public static String getApiBaseUrl() {
        return PreferenceStore.getBoolean(PreferenceStore.KEY_IS_RELEASE, true) ? API_BASE_URL : DEV_API_BASE_URL;
    }
}
