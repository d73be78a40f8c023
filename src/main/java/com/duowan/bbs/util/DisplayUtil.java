package com.duowan.bbs.util;

import android.content.Context;

/** dp to pixels for the screen's density. */
public class DisplayUtil {
    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
