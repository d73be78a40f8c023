package com.duowan.bbs.activity;

import android.os.Handler;

/** Reads the latest threads read, pageNumber pages of 10, into the handler (obj: the list). */
class LoadHistoryThread extends Thread {
    private final ViewHistoryActivity activity;
    private final int pageNumber;
    private final Handler handler;

    LoadHistoryThread(ViewHistoryActivity activity, int pageNumber, Handler handler) {
        this.activity = activity;
        this.pageNumber = pageNumber;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.obtainMessage(pageNumber, activity.appContext.getCachedMessages(pageNumber * 10)).sendToTarget();
    }
}
