// Stand-in for ShareSDK's entry point (share and third-party sign-in service, not served): start and stop do nothing here.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
