package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.ReplyList;

/**
 * Loads page {@code page} (from 1) of the list for the screen's uid; action 1 (first load) may
 * use the cache, 2 (refresh) and 3 (next page) ask the server. The handler gets what = the
 * page's item count, arg1 = the action and obj = the page, or what = -1 and obj = the exception.
 */
class MyRepliesLoader extends Thread {
    private final MyReplies activity;
    private final int page;
    private final int action;
    private final Handler handler;

    MyRepliesLoader(MyReplies activity, int page, int action, Handler handler) {
        this.activity = activity;
        this.page = page;
        this.action = action;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // The server counts these pages from 0.
            ReplyList list = activity.appContext.getMyReplyList(activity.uid, page - 1, action != 1);
            handler.obtainMessage(list.getReplyList().size(), action, 0, list).sendToTarget();
        } catch (ApiException e) {
            handler.obtainMessage(-1, action, 0, e).sendToTarget();
        }
    }
}
