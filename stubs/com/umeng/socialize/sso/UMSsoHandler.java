// Stand-in for the Umeng social SDK: a platform's sign-in handler; no platform app is reached.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    protected String targetUrl;

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void addToSocialSDK() {
    }

    public int getRequestCode() {
        return 0;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
