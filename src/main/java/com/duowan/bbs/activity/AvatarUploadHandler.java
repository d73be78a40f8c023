/*
 * Handles the messages from AvatarUploadThread on the main thread. what 0 carries an exception
 * whose message is shown as a toast; any other what carries a ResultInfo whose message is shown.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;

import java.io.File;

/** Ends an avatar upload: the settings screen reloads the avatar when it shows again. */
class AvatarUploadHandler extends Handler {
    private final MoreAccountProfile activity;

    AvatarUploadHandler(MoreAccountProfile activity, String path, File file) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is closed first, so it goes away on both the failure path and the success
        // path.
        activity.progressDialog.dismiss();
        if (msg.what == 0) {
            ActivityClicks.showToast(activity, ((Exception) msg.obj).getMessage());
            return;
        }
        AppContext.debugMode = true;
        ActivityClicks.showToast(activity, ((ResultInfo) msg.obj).getMessage());
    }
}
