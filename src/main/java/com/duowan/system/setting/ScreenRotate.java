package com.duowan.system.setting;

import android.content.Context;
import android.provider.Settings;

/**
 * Static helper for the auto-rotate switch (Settings.System ACCELEROMETER_ROTATION).
 */
public class ScreenRotate {

    /**
     * A missing setting reads as off.
     */
    public static boolean isOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}
