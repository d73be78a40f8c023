/*
 * Converts dip values to whole pixels using the screen density.
 */
package com.duowan.android.dwyx.io;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 rounds positive results to the nearest pixel; for example, 3 dip at density
        // 1.5 gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dip) {
        return dipToPx(context, dip);
    }
}
