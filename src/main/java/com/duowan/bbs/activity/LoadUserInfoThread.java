package com.duowan.bbs.activity;

import com.duowan.bbs.ApiException;

/** Loads the profile of the screen's uid into the screen's handler (obj: the MyInfo or the exception). */
class LoadUserInfoThread extends Thread {
    private final UserInfoActivity activity;

    LoadUserInfoThread(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.handler.obtainMessage(1, activity.appContext.getMyInfo(activity.uid, true)).sendToTarget();
        } catch (ApiException e) {
            activity.handler.obtainMessage(0, e).sendToTarget();
        }
    }
}
