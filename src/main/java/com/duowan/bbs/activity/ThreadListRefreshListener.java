/*
 * Pull handlers for the ThreadList activity. Both send results to its refreshHandler, passing 2 as
 * the last argument for pull-down and 3 for pull-up.
 */
package com.duowan.bbs.activity;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling down reloads the board's first page; pulling up adds the next page. */
class ThreadListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final ThreadList owner;

    ThreadListRefreshListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadThreads(1, owner.refreshHandler, 2);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page comes from integer division: if PAGE_SIZE were 20, 40 loaded rows would
        // ask for page 3, and so would 45.
        owner.loadThreads(owner.loadedCount / LoadThreadsThread.PAGE_SIZE + 1, owner.refreshHandler, 3);
    }
}
