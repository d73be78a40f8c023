package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;

import java.io.File;

/** Uploads the avatar file as the logged-in user's; the handler gets what 1 and the result, or 0 and the exception. */
class AvatarUploadThread extends Thread {
    private final MoreAccountProfile activity;
    private final File file;
    private final Handler handler;

    AvatarUploadThread(MoreAccountProfile activity, String path, File file, Handler handler) {
        this.activity = activity;
        this.file = file;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            handler.obtainMessage(1, activity.appContext.uploadAvatar(String.valueOf(activity.appContext.getUserId()), file))
                .sendToTarget();
        } catch (ApiException e) {
            handler.obtainMessage(0, e).sendToTarget();
        }
    }
}
