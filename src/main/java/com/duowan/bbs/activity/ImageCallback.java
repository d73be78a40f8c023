package com.duowan.bbs.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.duowan.bbs.common.ActivityClicks;

import java.io.File;

/** Attaches the image that was read: its preview shows and its path is kept in the settings. */
class ImageCallback extends Handler {
    private final EditPostActivity activity;

    ImageCallback(EditPostActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Object[] result = (Object[]) msg.obj;
        if (result[1] == null) {
            ActivityClicks.showToast(activity, "图片读取失败");
            return;
        }
        activity.tempFile = new File((String) result[0]);
        activity.pictureView.setImageBitmap((Bitmap) result[1]);
        activity.pictureView.setVisibility(View.VISIBLE);
        activity.appContext.putSetting(activity.tempImageName, (String) result[0]);
    }
}
