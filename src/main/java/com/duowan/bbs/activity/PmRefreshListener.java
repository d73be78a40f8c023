/*
 * Pull-to-refresh on the messages asks the activity to load page 1 through its message handler.
 */
package com.duowan.bbs.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the messages down loads their first page again. */
class PmRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final PmActivity activity;

    PmRefreshListener(PmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The arguments are action 2, the message handler and page 1; the load-more listener uses
        // action 3 for later pages.
        activity.loadPmPage(2, activity.pmHandler, 1);
    }
}
