package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.AppContext;

/** Loads what a new thread in the board starts from (its thread types) into the handler: obj the PostDraft or the exception. */
class PostDraftLoadTask extends Thread {
    private final AppContext appContext;
    private final int fid;
    private final Handler handler;

    PostDraftLoadTask(PostActivity activity, int fid, Handler handler) {
        this(activity.appContext, fid, handler);
    }

    PostDraftLoadTask(AppContext appContext, int fid, Handler handler) {
        this.appContext = appContext;
        this.fid = fid;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            handler.obtainMessage(1, appContext.fetchNotice(fid)).sendToTarget();
        } catch (ApiException e) {
            handler.obtainMessage(0, e).sendToTarget();
        }
    }
}
