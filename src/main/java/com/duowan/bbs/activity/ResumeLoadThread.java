package com.duowan.bbs.activity;

import android.os.Handler;

/** Fetches the board's first page again, for the unread counts, when the screen comes back. */
class ResumeLoadThread extends Thread {
    private final ThreadList owner;
    private final Handler task;

    ResumeLoadThread(ThreadList owner, Handler task) {
        this.owner = owner;
        this.task = task;
    }

    public void run() {
        new LoadThreadsThread(owner.appContext, owner.forumId, owner.typeId, owner.newThreadCount, 0, 2, task).run();
    }
}
