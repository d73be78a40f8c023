package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Message;

/** Fetches a page of a post's comments; the handler gets what 1 with the page (arg1) and whether it replaces the list (arg2), or the error with what -1. */
class CommentLoadTask extends Thread {
    private final CommentActivity owner;
    private final int postId;
    private final int page;
    private final int firstPage;
    private final Handler handler;

    CommentLoadTask(CommentActivity owner, int postId, int threadId, int page, int firstPage, Handler handler) {
        this.owner = owner;
        this.postId = postId;
        this.page = page;
        this.firstPage = firstPage;
        this.handler = handler;
    }

    static final int PAGE_SIZE = 20;

    public void run() {
        Message msg = handler.obtainMessage(1, page, firstPage);
        try {
            msg.obj = owner.appContext.fetchThreadInfo(PAGE_SIZE, page, postId);
        } catch (Exception e) {
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
