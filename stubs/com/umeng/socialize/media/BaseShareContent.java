// Stand-in for the Umeng social SDK: a platform's share content (text, title, link, image).
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {
    protected String content, title, targetUrl;
    protected UMImage image;

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return title + " | " + content + " | " + targetUrl;
    }
}
