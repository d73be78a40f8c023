package com.duowan.bbs.activity;

import android.widget.ImageView;

import java.io.File;

/** Attaches the image that was read to the EditPostActivity screen (see ImageResultHandler). */
class ImageCallback extends ImageResultHandler {
    private final EditPostActivity activity;

    ImageCallback(EditPostActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    ImageView keepFile(File file) {
        activity.tempFile = file;
        return activity.pictureView;
    }

    @Override
    void keepPath(String path) {
        activity.appContext.putSetting(activity.tempImageName, path);
    }
}
