package com.duowan.bbs.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.duowan.bbs.common.ActivityClicks;

import java.io.File;

/** Attaches the image that was read: its preview shows and its path is kept in the settings. */
abstract class ImageResultHandler extends Handler {
    private final Activity activity;

    ImageResultHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    /** Keeps the image's file on the screen; returns the view that previews it. */
    abstract ImageView keepFile(File file);

    /** Keeps the image's path in the screen's setting. */
    abstract void keepPath(String path);

    @Override
    public void handleMessage(Message msg) {
        Object[] result = (Object[]) msg.obj;
        if (result[1] == null) {
            ActivityClicks.showToast(activity, "图片读取失败");
            return;
        }
        ImageView preview = keepFile(new File((String) result[0]));
        preview.setImageBitmap((Bitmap) result[1]);
        preview.setVisibility(View.VISIBLE);
        keepPath((String) result[0]);
    }
}
