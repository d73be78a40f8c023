/*
 * Supplies the reply screen's two ImageResultHandler hooks. keepFile stores the file on the
 * activity, where the submit attaches it, and returns the preview view. keepPath saves the path in
 * the app settings under imageKey.
 */
package com.duowan.bbs.activity;

import android.widget.ImageView;

import java.io.File;

/** Attaches the image that was read to the PostReplyActivity screen (see ImageResultHandler). */
class ReplyImageResultCallback extends ImageResultHandler {
    private final PostReplyActivity activity;

    ReplyImageResultCallback(PostReplyActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    ImageView keepFile(File file) {
        activity.imageFile = file;
        return activity.imagePreview;
    }

    @Override
    void keepPath(String path) {
        activity.appContext.putSetting(activity.imageKey, path);
    }
}
