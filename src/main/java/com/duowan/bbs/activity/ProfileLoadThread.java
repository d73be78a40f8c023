package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;

/** Loads the logged-in user's profile into the handler (obj: the MyInfo or the exception). */
class ProfileLoadThread extends Thread {
    private final MoreAccountProfile activity;
    private final Handler handler;

    ProfileLoadThread(MoreAccountProfile activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            handler.obtainMessage(1, activity.appContext.getMyInfo(activity.appContext.getUserId(), true)).sendToTarget();
        } catch (ApiException e) {
            handler.obtainMessage(0, e).sendToTarget();
        }
    }
}
