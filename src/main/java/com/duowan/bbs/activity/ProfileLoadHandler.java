/*
 * Receives a ProfileLoadThread result on the main thread. A what of 0 shows the exception as a
 * toast; otherwise the username fills both the name label and the edit field.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.bbs.bean.MyInfo;
import com.duowan.bbs.common.ActivityClicks;

/** Shows the loaded profile: the nickname, ready to be edited. */
class ProfileLoadHandler extends Handler {
    private final MoreAccountProfile activity;

    ProfileLoadHandler(MoreAccountProfile activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog closes in both cases, before the result is checked.
        activity.progressDialog.dismiss();
        if (msg.what == 0) {
            ActivityClicks.showToast(activity, ((Exception) msg.obj).getMessage());
            return;
        }
        MyInfo info = (MyInfo) msg.obj;
        activity.nameView.setText(info.getUsername());
        activity.editText.setText(info.getUsername());
    }
}
