// Stand-in for Baidu Frontia (push service, not served): start-up only.
package com.baidu.frontia;

import android.content.Context;

public final class FrontiaApplication {
    private FrontiaApplication() {
    }

    public static void initFrontiaApplication(Context context) {
    }
}
