package com.duowan.bbs.activity;

import android.content.Intent;
import android.os.Handler;

import com.duowan.bbs.common.BitmapUtils;

/** Reads the chosen image (the photo taken, or the album's pick) and hands its path and a 100x100 preview to the handler. */
class ImageUploadTask extends Thread {
    private final EditPostActivity activity;
    private final int requestCode;
    private final Intent data;
    private final Handler handler;

    ImageUploadTask(EditPostActivity activity, int requestCode, Intent data, Handler handler) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.data = data;
        this.handler = handler;
    }

    @Override
    public void run() {
        String path = PostImageLoadTask.imagePath(activity, requestCode, data, activity.pendingImagePath);
        handler.obtainMessage(0, new Object[] { path, path == null ? null : BitmapUtils.loadBitmap(path, 100, 100) })
            .sendToTarget();
    }
}
