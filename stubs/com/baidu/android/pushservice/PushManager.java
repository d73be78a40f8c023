// Stand-in for Baidu push's PushManager (push service, not served): starting work has no service to bind to.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {
    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
