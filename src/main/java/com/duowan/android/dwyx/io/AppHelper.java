package com.duowan.android.dwyx.io;

import android.app.Application;
import android.content.Context;

import com.duowan.android.dwyx.DwyxApplication;

/**
 * Start-up of the dwyx part from its first screen: sets DwyxApplication up on the running
 * application if that has not happened yet.
 */
public class AppHelper {

    public static void init(Context context) {
        DwyxApplication.init((Application) context.getApplicationContext());
    }
}
