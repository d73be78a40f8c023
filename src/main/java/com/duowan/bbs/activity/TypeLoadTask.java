package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;

/** Loads the board's thread types into the handler: obj the PostDraft or the exception. */
class TypeLoadTask extends Thread {
    private final EditPostActivity activity;
    private final int fid;
    private final Handler handler;

    TypeLoadTask(EditPostActivity activity, int fid, Handler handler) {
        this.activity = activity;
        this.fid = fid;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            handler.obtainMessage(1, activity.appContext.fetchNotice(fid)).sendToTarget();
        } catch (ApiException e) {
            handler.obtainMessage(0, e).sendToTarget();
        }
    }
}
