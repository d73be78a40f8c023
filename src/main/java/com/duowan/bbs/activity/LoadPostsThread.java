package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Message;

/** Fetches a page of the thread's posts (finding the thread of the post first when only a post is given); the handler gets the page (what) and the list, or the error with what -1. */
class LoadPostsThread extends Thread {
    private final ThreadView owner;
    private final int page;
    private final int threadId;
    private final int postId;
    private final boolean hasPostId;
    private final Handler handler;

    LoadPostsThread(ThreadView owner, int page, int threadId, int postId, boolean hasPostId, Handler handler) {
        this.owner = owner;
        this.page = page;
        this.threadId = threadId;
        this.postId = postId;
        this.hasPostId = hasPostId;
        this.handler = handler;
    }

    public void run() {
        Message msg = handler.obtainMessage();
        msg.arg1 = hasPostId ? postId : 0;
        try {
            int tid = threadId;
            if (tid == 0 && hasPostId) {
                tid = owner.appContext.fetchProfileById(postId).getThreadId();
            }
            msg.obj = owner.appContext.fetchPostList(0, tid, page, true, true, owner.sortType, false);
            msg.what = page;
        } catch (Exception e) {
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
