package com.duowan.bbs.activity;

import com.duowan.bbs.ApiException;

/** Loads the logged-in user's profile into the screen's handler (obj: the MyInfo or the exception). */
class MyInfoLoader extends Thread {
    private final MyInfoActivity activity;

    MyInfoLoader(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.handler.obtainMessage(1, activity.appContext.getMyInfo(activity.appContext.getUserId(), true)).sendToTarget();
        } catch (ApiException e) {
            activity.handler.obtainMessage(0, e).sendToTarget();
        }
    }
}
