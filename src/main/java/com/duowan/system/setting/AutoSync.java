package com.duowan.system.setting;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Static helper for the master auto-sync switch.
 */
public class AutoSync {

    public static boolean isOn(Context context) {
        return ContentResolver.getMasterSyncAutomatically();
    }
}
