package com.duowan.bbs.activity;

import android.os.Handler;

/** Fetches a page of the board's threads for the forum tab (as LoadThreadsThread). */
class LoadThreadListThread extends LoadThreadsThread {

    LoadThreadListThread(ThreadListFragment owner, int operation, int page, Handler handler) {
        super(owner.appContext, owner.forumId, owner.typeId, owner.orderId, operation == 3 ? owner.pageNumber : (page - 1) * PAGE_SIZE, operation, handler);
    }


}
