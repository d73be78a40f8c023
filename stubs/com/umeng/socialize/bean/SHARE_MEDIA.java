// Stand-in for the Umeng social SDK: the share platforms the dwyx share picker names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
