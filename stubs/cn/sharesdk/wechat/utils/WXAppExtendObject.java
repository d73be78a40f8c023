// Stand-in for WeChat's app-extend payload: extra information for the app.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
