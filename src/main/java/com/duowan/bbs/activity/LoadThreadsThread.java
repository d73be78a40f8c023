/*
 * Takes the request values from a ThreadList or as explicit arguments. On its own thread it asks
 * AppContext for one page of up to PAGE_SIZE threads, then posts that page back.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Message;
import com.duowan.bbs.AppContext;
import com.duowan.bbs.bean.PostListPaged;

/** Fetches a page of the board's threads; the handler gets it with the thread count (what), the mode (arg1), or the error with what -1. */
class LoadThreadsThread extends Thread {
    private final AppContext appContext;
    private final int fid;
    private final int typeId;
    private final int order;
    private final int start;
    private final int mode;
    private final Handler handler;

    LoadThreadsThread(ThreadList owner, int mode, int page, Handler handler) {
        // Mode 3 continues from the count already loaded; every other mode starts at the page's
        // first row, so page 3 gives start 40.
        this(owner.appContext, owner.forumId, owner.typeId, owner.newThreadCount, mode == 3 ? owner.loadedCount : (page - 1) * PAGE_SIZE, mode, handler);
    }

    LoadThreadsThread(AppContext appContext, int fid, int typeId, int order, int start, int mode, Handler handler) {
        this.appContext = appContext;
        this.fid = fid;
        this.typeId = typeId;
        this.order = order;
        this.start = start;
        this.mode = mode;
        this.handler = handler;
    }

    /**
     * LoadThreadListThread also uses this size for its start offsets.
     */
    static final int PAGE_SIZE = 20;

    public void run() {
        Message msg = handler.obtainMessage();
        // arg1 is set before the try, so the handler gets the mode on failure too.
        msg.arg1 = mode;
        try {
            PostListPaged page = appContext.getPostListPaged(PAGE_SIZE, 0, order, fid, typeId, start, true);
            msg.what = page.getThreads().size();
            msg.obj = page;
        } catch (Exception e) {
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
