package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Message;

import com.duowan.bbs.AppContext;

/** Loads the forum home (hot threads and boards) off the main thread; the handler gets the index, or the error as what -1. */
class BbsLoadThread extends Thread {
    private final AppContext appContext;
    private final boolean refresh;
    private final Handler handler;

    BbsLoadThread(MainBbs owner, boolean refresh, Handler handler) {
        this(owner.appContext, refresh, handler);
    }

    BbsLoadThread(AppContext appContext, boolean refresh, Handler handler) {
        this.appContext = appContext;
        this.refresh = refresh;
        this.handler = handler;
    }

    public void run() {
        Message msg = handler.obtainMessage();
        try {
            msg.what = 1;
            msg.obj = appContext.getBbsIndex(refresh);
        } catch (Exception e) {
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
