package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Message;

import com.duowan.bbs.bean.PostList;
import com.duowan.bbs.bean.ThreadItem;
import com.duowan.bbs.model.Reply;

/** Fetches a page of the thread's posts (finding the thread of the post first when only a post is given) and, from the page that holds its first post, records the thread in the reading history (a later page would blank its author and time there); the handler gets the page (what) and the list, or the error with what -1. */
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
            PostList list = owner.appContext.fetchPostList(0, tid, page, true, true, owner.sortType, false);
            ThreadItem read = new ThreadItem();
            read.setThreadId(list.getThreadId());
            read.setForumId(list.getForumId());
            read.setSubject(list.getSubject());
            for (Reply post : list.getPosts()) {
                if (post.isThreadStarter()) {
                    read.setAuthor(post.getAuthor());
                    read.setDateline(post.getTime());
                    owner.appContext.saveSettingsItem(read);
                }
            }
            msg.obj = list;
            msg.what = page;
        } catch (Exception e) {
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
