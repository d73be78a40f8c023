/*
 * Queries and toggles the Wi-Fi hotspot through WifiManager methods that are found by name at
 * runtime. initMethods scans the manager's public methods once and caches the four matches in
 * static fields, and both public calls run it first. The private helpers then invoke the cached
 * methods, falling back to a failure value when a method is missing or throws. setState reads the
 * current hotspot configuration and passes it back with the requested on/off flag, and refuses to
 * start the hotspot while Wi-Fi itself is on or coming on.
 */
package com.duowan.system.network;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class WifiHotSpot {
    /**
     * Used when the hotspot state cannot be read.
     */
    private static final int WIFI_AP_STATE_FAILED = 4;
    private static final int WIFI_AP_UNKNOWN = 11;
    /**
     * Cached reflective handles filled by initMethods; any may stay null when the device's
     * WifiManager has no public method of that name.
     */
    private static Method isWifiApEnabled = null;
    private static Method setWifiApEnabled = null;
    private static Method getWifiApConfiguration = null;
    private static Method getWifiApState = null;
    /**
     * Set once the scan has run, whether or not it found anything, so later calls never rescan.
     */
    private static boolean mIsInited = false;
    
    private static int getWifiApState(WifiManager wm){
        int result = WIFI_AP_STATE_FAILED;
    
        try {
            if ( getWifiApState != null ){
                // The result is unboxed from Integer; a null handle or an exception leaves
                // WIFI_AP_STATE_FAILED.
                result =(Integer)getWifiApState.invoke(wm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    private static WifiConfiguration getWifiConfiguration(WifiManager wm) {
        WifiConfiguration result = null;
    
        try {
            if ( getWifiApConfiguration != null ){
                result = (WifiConfiguration) getWifiApConfiguration.invoke(wm);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static boolean initMethods (WifiManager wm) {
        boolean result = true;
        if (!mIsInited) {
            // A null manager fails without setting mIsInited, so the next call tries the scan
            // again.
            if (wm == null) {
                result = false;
            } else {
                Method[] methods = wm.getClass().getMethods();
                if (methods == null) {
                    result = false;
                } else {
                    // Matching is by name only, ignoring parameter types; if several overloads
                    // share a name, the one listed last by getMethods is kept.
                    for (final Method method : methods) {
                        if (method.getName().equals("isWifiApEnabled")) {
                            isWifiApEnabled = method;
                        } else if (method.getName().equals("setWifiApEnabled")) {
                            setWifiApEnabled = method;
                        } else if (method.getName().equals(
                                "getWifiApConfiguration")) {
                            getWifiApConfiguration = method;
                        } else if (method.getName().equals("getWifiApState")) {
                            getWifiApState = method;
                        }
                    }
                    mIsInited = true;
                }
            }
        }
        return result;
    }

    public static boolean isOn(Context context) {
        boolean result = false;
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (!initMethods(wm)) {
            result = false;
        } else if (isWifiApEnabled == null) {
            result = false;
        } else {
            result = Boolean.valueOf(false);
            try {
                // A null return fails on unboxing inside the try, so it also ends as false.
                result = (Boolean) isWifiApEnabled.invoke(wm);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public static boolean setState(Context context,boolean state) {
        boolean result = false;
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (!initMethods(wm)) {
            result = false;
        } else {
            WifiConfiguration config = getWifiConfiguration(wm);
            if (config == null) {
                result = false;
            } else {
                Object[] argument = { config, state };
                if (state) {
                    // Starting is refused while Wi-Fi is enabled or enabling; Wi-Fi is not
                    // switched off first.
                    int status = Wifi.getState(context);
                    if (status == WifiManager.WIFI_STATE_ENABLED
                            || status == WifiManager.WIFI_STATE_ENABLING) {
                        result =  false;
                        return result;
                    } else {
                        // Without a way to read the hotspot state, starting is not attempted.
                        if (getWifiApState == null) {
                            return false;
                        }
                        int ha_state = getWifiApState(wm);
                        // A failed hotspot state is reported as success without calling
                        // setWifiApEnabled.
                        if (ha_state == WIFI_AP_STATE_FAILED) {
                            result = true;
                        } else {
                            try {
                                if (setWifiApEnabled != null) {
                                    setWifiApEnabled.invoke(wm, argument);
                                }
                                // True as soon as this block completes, even if setWifiApEnabled
                                // was never found; the hotspot's resulting state is not checked.
                                result = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = false;
                                return result;
                            }
                        }
                    }
                } else {
                    try {
                        if (setWifiApEnabled != null) {
                            setWifiApEnabled.invoke(wm, argument);
                        }
                        result = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                        return result;
                    }
                }
            }
        }
        return result;
    }
}
