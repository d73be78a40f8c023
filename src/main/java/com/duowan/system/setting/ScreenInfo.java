/*
 * Reads and writes screen settings through Settings.System: brightness mode, brightness level and
 * screen-off timeout, plus a PowerManager check of whether the screen is on. The setters return
 * putInt's success flag, and setBrightness also applies the level to a window so the change shows
 * at once.
 */
package com.duowan.system.setting;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class ScreenInfo {
    public static boolean setAutoBrightness(Context context,boolean isAuto) {
        int mode = 0;
        // From API 8 the named mode constants are used; earlier releases get the raw values 1 for
        // automatic and 0 for manual.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (isAuto) {
                mode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            } else {
                mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
            }
        } else {
            mode = isAuto ? 1:0;
        }
        return Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                mode);
    }

    public static boolean isAutoBrightness(Context context) {
        boolean autoBrightness = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                // getInt without a default throws when the setting is absent; the catch then
                // leaves false.
                int automatic = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE);
                autoBrightness = automatic ==
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;

            } else {
                int automatic = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE);
                autoBrightness = automatic == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return autoBrightness;
    }

    public static int getBrightness(Context context) {
        int result = 0;
        try {
            result = Settings.System.getInt(context.getContentResolver(),
                       Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean setBrightness(Context context,Window window, int value) {
        boolean result = false;
        int max = 255;
        int min = 0;
        // Values outside 0 to 255 short-circuit before putInt, so nothing is written and false is
        // returned; the window is changed only after the setting is stored.
        if (value >= min && value  <= max
                && Settings.System.putInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS,
                        value                     )) {
            if (window != null) {
                WindowManager.LayoutParams wm = window.getAttributes();
                // Window brightness is a fraction of the maximum, for example 128 becomes 128 /
                // 255, about 0.50.
                wm.screenBrightness = Float.valueOf(value) / (float) max;
                window.setAttributes(wm);
            }
            result = true;
        }
        return result;
    }

    public static int getLightTimeout(Context context) {
        int result = 0;
        try {
            result = Settings.System.getInt(context.getContentResolver(),
                       Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean setLightTimeout(Context context,int timeout) {
        // The timeout is written as given, with no range check.
        return Settings.System.putInt(context.getContentResolver(),
                       Settings.System.SCREEN_OFF_TIMEOUT,
                       timeout);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager)
                context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }
}
