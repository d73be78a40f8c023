// Stand-in for the Umeng social SDK: the share service's settings, keeping its SSO handlers.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
    private final List<UMSsoHandler> handlers = new ArrayList<UMSsoHandler>();

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.add(handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : handlers) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }
}
