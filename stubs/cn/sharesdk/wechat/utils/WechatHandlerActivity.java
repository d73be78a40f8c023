// Stand-in for ShareSDK's WeChat callback screen: WeChat's request comes in its Intent (extra "wxRequest":
// "get" asks the app for a message, "show" shows one, whose app-extend info is the extra "extInfo") and
// reaches the matching method below.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage message = new WXMediaMessage();
        if (intent.hasExtra("extInfo")) {
            WXAppExtendObject app = new WXAppExtendObject();
            app.extInfo = intent.getStringExtra("extInfo");
            message.mediaObject = app;
        }
        if ("get".equals(intent.getStringExtra("wxRequest"))) {
            onGetMessageFromWXReq(message);
        } else if ("show".equals(intent.getStringExtra("wxRequest"))) {
            onShowMessageFromWXReq(message);
        }
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
