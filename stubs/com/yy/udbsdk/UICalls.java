// Stand-in for the YY udb SDK's account calls (sign-in service, not served): with no account service here, every request answers onError on the main thread.
package com.yy.udbsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class UICalls {
    private static boolean testMode;
    private static String appid;

    private UICalls() {
    }

    public static void setTestMode(boolean value) {
        testMode = value;
    }

    public static void setAppid(String value) {
        appid = value;
    }

    public static void sendSmsVerifyForPwd(Context context, UIListener listener, Bundle args) {
        unavailable(listener, "sendSmsVerifyForPwd");
    }

    public static void doSmsModifyPwd(Context context, UIListener listener, Bundle args) {
        unavailable(listener, "doSmsModifyPwd");
    }

    public static void doGetPicCode(Context context, UIListener listener, Bundle args) {
        unavailable(listener, "doGetPicCode");
    }

    public static void doPicRegister(Context context, UIListener listener, Bundle args) {
        unavailable(listener, "doPicRegister");
    }

    public static void doSmsReg(Context context, UIListener listener, Bundle args) {
        unavailable(listener, "doSmsReg");
    }

    public static void sendSmsVerifyForReg(Context context, UIListener listener, Bundle args) {
        unavailable(listener, "sendSmsVerifyForReg");
    }

    private static void unavailable(final UIListener listener, final String call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new IllegalStateException("no udb account service (" + call + ", appid " + appid
                        + (testMode ? ", test mode" : "") + ")"));
            }
        });
    }
}
