/*
 * Reports and toggles the cellular data connection through static helpers that each take a
 * Context. isConnected checks the active network's type, isOn reads the mobile_data secure
 * setting, and setState finds ConnectivityManager's setMobileDataEnabled(boolean) by reflection
 * and invokes it. The helpers share no state, so they can be called in any order.
 */
package com.duowan.system.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class MobileData {

    /**
     * Secure-settings key read by isOn, with OFF as the fallback, so a missing entry reads as
     * disabled.
     */
    private static final String MOBILE_DATA = "mobile_data";
    private static final int OFF = 0;
    private static final int ON = 1;

    public static boolean isConnected(Context context) {
        boolean result = false;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager)context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                result = false;
            } else {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    // True only when the active connected network is mobile; Wi-Fi, no active
                    // network or an exception all leave false.
                    result = info.getType() == ConnectivityManager.TYPE_MOBILE;
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isOn(Context context) {
        boolean result = false;
        int version =  Build.VERSION.SDK_INT;
        if (version > 8) {
            result = Settings.Secure.getInt(
                    context.getContentResolver(), MOBILE_DATA, OFF) == ON;
        }
        return result;
    }

    public static boolean setState(Context context,boolean isEnable) {
        int version =  Build.VERSION.SDK_INT;
        boolean result = false;
        // Below API 9 nothing is attempted and false is returned.
        if (version > 8) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            result = setStateInternal(connectivityManager, isEnable);
        }
        return result;
    }

    private static boolean setStateInternal(
            ConnectivityManager connectivityManager, Boolean state) {
        boolean result = true;
        final Class<?> conmanClass = ConnectivityManager.class;
        final Class<?> ifaceClass;
        Method method = null;
        try {
            // The component type of boolean[] is the primitive boolean class, so the lookup
            // matches setMobileDataEnabled(boolean); invoke unboxes the Boolean argument to fit
            // it.
            ifaceClass = (new boolean[0]).getClass().getComponentType();
            method = conmanClass.getMethod(
                    "setMobileDataEnabled", ifaceClass);
            if (method != null) {
                final Object[] arguments = { state };
                final boolean isAccessible = method.isAccessible();
                method.setAccessible(true);
                method.invoke(connectivityManager, arguments);
                method.setAccessible(isAccessible);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // A missing method throws NoSuchMethodException, and a null manager makes invoke
            // throw, so both end here with false; true means only that the call returned.
            result = false;
        }
        return result;
    }
}
