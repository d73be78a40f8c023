package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;

/** Loads what a reply to the thread (quoting the post pid, when given) starts from: obj the PostReplyDraft or the exception. */
class ReplyDraftLoadTask extends Thread {
    private final PostReplyActivity activity;
    private final int tid;
    private final int pid;
    private final Handler handler;

    ReplyDraftLoadTask(PostReplyActivity activity, int tid, int pid, Handler handler) {
        this.activity = activity;
        this.tid = tid;
        this.pid = pid;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            handler.obtainMessage(1, activity.appContext.fetchForumList(tid, pid)).sendToTarget();
        } catch (ApiException e) {
            handler.obtainMessage(0, e).sendToTarget();
        }
    }
}
