// Stand-in for the Umeng social SDK: the entity a share reports back (holds the platform shared to).
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final SHARE_MEDIA platform;

    public SocializeEntity(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
