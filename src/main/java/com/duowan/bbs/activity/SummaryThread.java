package com.duowan.bbs.activity;

import android.os.Handler;

/** Fetches the board's first page again, for the unread counts, when the forum tab comes back. */
class SummaryThread extends Thread {
    private final ThreadListFragment owner;
    private final Handler handler;

    SummaryThread(ThreadListFragment owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public void run() {
        new LoadThreadsThread(owner.appContext, owner.forumId, owner.typeId, owner.orderId, 0, 2, handler).run();
    }
}
