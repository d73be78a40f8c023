/*
 * Derives screen size in pixels and in physical inches from the current resources' DisplayMetrics,
 * dividing pixel counts by the per-axis densities xdpi and ydpi.
 */
package com.duowan.system.hardware;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * <pre>
 *     功能说明    :   主屏信息的工具类
 * </pre>
 */ 
public class DeviceScreen {

    public static double getAreaSquareInchs(Context context) {
        
        DisplayMetrics dm = new DisplayMetrics();

        dm = context.getResources().getDisplayMetrics();
        
        // Width times height in pixels, divided by xdpi times ydpi, gives square inches: 1080 ×
        // 1920 at 400 dpi on both axes is 2,073,600 / 160,000 = 12.96.
        return (double) (dm.widthPixels * dm.heightPixels) / (dm.xdpi * dm.ydpi);
    }
    
    public static double getHeightInchs(Context context) {
        
        DisplayMetrics dm = new DisplayMetrics();

        dm = context.getResources().getDisplayMetrics();
        
        // For example, 1920 pixels at a ydpi of 400 gives 4.8 inches.
        return (double) dm.heightPixels / dm.ydpi;
    }
    
    public static int getHeightPixels(Context context) {
        
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    
    public static double getWidthInchs(Context context) {
        
        DisplayMetrics dm = new DisplayMetrics();

        dm = context.getResources().getDisplayMetrics();
        
        return (double) dm.widthPixels / dm.xdpi;
    }
    
    public static int getWidthPixels(Context context) {
        
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
