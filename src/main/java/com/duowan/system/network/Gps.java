package com.duowan.system.network;

import android.content.Context;
import android.location.LocationManager;

/**
 * Static helper for the GPS switch.
 */
public class Gps {

    /**
     * True when the GPS location provider is enabled; false when it is off or the location
     * service is missing.
     */
    public static boolean isSwitchOpened(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
