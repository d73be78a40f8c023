/*
 * Reads battery readings from the sticky battery-changed broadcast. Every method calls
 * registerReceiver with a null receiver. That registers nothing and returns the last sticky
 * ACTION_BATTERY_CHANGED intent, or null, and the method then pulls one extra from that snapshot.
 * No state is kept between calls, so each call sees current data and two calls may see different
 * snapshots. When no intent is returned, each method returns the value its local variable started
 * with.
 */
package com.duowan.system.hardware;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * <pre>
 *     功能说明    :   电源信息工具类
 * </pre>
 */ 
public class BatteryInfo {
    
    /**
     * 返回电池充电状态。
     * @param context
     * @return
     */
    public static int getDischargingStatus(Context context) {
        
        // 1 is the result both when no sticky intent is available and when the intent lacks
        // EXTRA_STATUS, so callers cannot tell those two cases apart.
        int status = 1;
        
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
           
            status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 1);
        }
        return status;
    }
    
    /**
     * 返回电池健康状态。
     * @param context
     * @return
     */
    public static int getHealthStatus(Context context) {
        int status = 1;
        
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
           
            // As with the charging status, a missing intent and a missing EXTRA_HEALTH both yield
            // 1.
            status = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 1);
        }
        return status;
    }
    
    /**
     * 返回电池小图标的资源id。
     * @param context
     * @return
     */
    public static int getIconSmallId(Context context) {
        int iconId = 0;
        
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
           
            // 0 is not a valid resource id, so callers can test for it before using the icon.
            iconId = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
        }
        return iconId;
    }
    
    /**
     * 返回电量百分比，无法获取时返回0。
     * @param context
     * @return
     */
    public static int getLevelPercent(Context context) {
        
        int level = 0;
        int scaledLevel = 0;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
           
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // A level of 0 skips the scale lookup and yields 0, the same value as an unavailable
            // reading, so an empty battery and a failed read look alike.
            if (level != 0) {
                
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                if (scale != 0) {
                    
                    // Integer arithmetic truncates: level 45 with scale 50 gives 4500 / 50 = 90,
                    // and level 33 with scale 70 gives 3300 / 70 = 47. A scale of 0 is skipped,
                    // which avoids division by zero and leaves the result at 0.
                    scaledLevel = level * 100 / scale;
                }
            }
        }
        
        return scaledLevel;
    }
    
    public static String getTechnology(Context context) {
        // The empty string is returned only when no sticky intent exists; if the intent lacks
        // EXTRA_TECHNOLOGY, getStringExtra returns null instead.
        String technology = "";
        
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
           
            technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        }
        return technology;
    }
    
    /**
     * 返回电池温度。
     * @param context
     * @return
     */
    public static int getTemperature(Context context) {
        
        int temperature = 0;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
           
            // The raw value is passed through unconverted; the platform reports tenths of a degree
            // Celsius, so 312 means 31.2 °C.
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        }
        return temperature;
    }
    
    /**
     * 返回电池电压。
     * @param context
     * @return
     */
    public static int getVoltage(Context context) {
        int voltage = 0;
        
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
           
            // The raw value is in millivolts as the platform reports it, for example 4200 for 4.2
            // V.
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        }
        return voltage;
    }
    
    /**
     * 返回电池是否在位。
     * @param context
     * @return	true 电池存在，false 电池不存在或无法获取。
     */
    public static boolean isBatteryPresent(Context context) {
        boolean present = false;
        
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
           
            present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        }
        return present;
    }
    

    
    /**
     * 是否正在用交流电源充电。
     * @param context
     * @return	true 使用交流电源充电，false 不使用交流电源充电。
     */
    public static boolean isUsingAcElectricity(Context context) {

        boolean isAcCharge = false;

        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {

        	int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        	// Only an exact AC match gives true. USB, wireless or any other plug type gives false,
        	// as does a missing extra, which defaults to 0.
        	isAcCharge = (BatteryManager.BATTERY_PLUGGED_AC == plugged);
        }

        return isAcCharge;
    }
    
    /**
     * 是否正在使用本地电池供电。
     * @param context
     * @return	true 没有连接电源，使用电池供电。 false 已连接电源或无法获取。
     */
    public static boolean isUsingBatteryElectricity(Context context) {
        boolean isBat = false;
        
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
           
            // A plugged value of 0 means no power source, so any non-zero type gives false. An
            // unavailable intent also gives false, so false does not prove that external power is
            // connected.
            isBat = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0;
        }
        return isBat;
    }
    
    
    /**
     * 是否正在用usb充电。
     * @param context
     * @return	true 使用usb充电，false 不使用usb充电。
     */
    public static boolean isUsingUsbElectricity(Context context) {
    	boolean isUsbCharge = false;

        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {

        	int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        	// Mirrors the AC check with the USB constant; only an exact BATTERY_PLUGGED_USB value
        	// gives true.
        	isUsbCharge = (BatteryManager.BATTERY_PLUGGED_USB == plugged);
        }

        return isUsbCharge;
    }

}
