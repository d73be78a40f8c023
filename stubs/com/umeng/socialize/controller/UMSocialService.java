// Stand-in for the Umeng social SDK's share service: no platform is reached; a share is logged and reported done (200).
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private UMediaObject shareMedia;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    /**
     * Reports success (200) on the caller's thread before returning; Umeng opens the platform's
     * share flow and reports later.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        Log.i("UMSocialService", "share to " + platform + ": " + (shareContent != null ? shareContent : shareMedia));
        listener.onComplete(platform, 200, new SocializeEntity(platform));
    }
}
