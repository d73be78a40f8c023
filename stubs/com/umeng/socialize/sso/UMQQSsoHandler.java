// Stand-in for the Umeng social SDK: UMQQ sign-in handler (app id and key are kept only).
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
