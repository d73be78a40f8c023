/*
 * Reads Wi-Fi radio state, link speed, signal level and connection status, and switches the radio
 * on or off, each through a static call that fetches WifiManager or ConnectivityManager from the
 * given Context.
 */
package com.duowan.system.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class Wifi {
    public static final int UNKNOWN = - 1;
    /**
     * Number of levels passed to calculateSignalLevel, so getWifiSignalLevel returns 0 through 4,
     * with 4 the strongest.
     */
    public static final int MAX_WIFI_RSSI = 5;
    
    public static int getState(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager is reported as WIFI_STATE_UNKNOWN instead of throwing.
        return wifiManager == null ? WifiManager.WIFI_STATE_UNKNOWN
                : wifiManager.getWifiState();
    }
    
    public static int getWifiLinkSpeed(Context context) {
        int result = 0;
        try {
            WifiManager wm = (WifiManager) context.
                    getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                // 0 is returned when there is no connection info or the lookup throws, for example
                // on a null manager.
                result = info.getLinkSpeed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public static int getWifiSignalLevel(Context context) {
        int result = 0;
        try {
            WifiManager wm = (WifiManager) context.
                    getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                result = WifiManager.
                        calculateSignalLevel(info.getRssi(), MAX_WIFI_RSSI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public static boolean isWifiConnected(Context context) {
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                result = false;
            } else {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    result = false;
                } else {
                    // Same checks as MobileData.isConnected, but the active connected network must
                    // be of Wi-Fi type.
                    result = info.getType() == 
                            ConnectivityManager.TYPE_WIFI;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public static boolean setState(Context context,int state) {
        boolean result = false;
        // Only WIFI_STATE_ENABLED and WIFI_STATE_DISABLED are acted on; any other value, such as
        // WIFI_STATE_ENABLING, returns false with no change.
        if (state == WifiManager.WIFI_STATE_ENABLED
                || state == WifiManager.WIFI_STATE_DISABLED) {
            boolean enable = state != WifiManager.WIFI_STATE_DISABLED;
            WifiManager wifiManager = (WifiManager)context
                    .getSystemService(Context.WIFI_SERVICE);
            try {
                // Returns whatever setWifiEnabled reports; a SecurityException leaves false.
                result = wifiManager.setWifiEnabled(enable);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
