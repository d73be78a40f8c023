// Stand-in for the Umeng social SDK: an image to share, by URL or by drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
    public final String url;
    public final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    @Override
    public String toString() {
        return url != null ? url : "res:" + resId;
    }
}
