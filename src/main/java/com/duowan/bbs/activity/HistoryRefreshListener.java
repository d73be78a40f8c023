package com.duowan.bbs.activity;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the list shows one page (10) more of the history, while the last one was full. */
class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final ViewHistoryActivity activity;
    private final Handler handler;

    HistoryRefreshListener(ViewHistoryActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.histories.size() >= activity.currentPage * 10) {
            activity.currentPage++;
        }
        activity.loadHistory(activity.currentPage, handler);
    }
}
