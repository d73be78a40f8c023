package com.duowan.bbs.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the list down loads its first page again from the server. */
class MyThreadRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final MyThread activity;

    MyThreadRefreshListener(MyThread activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(2, activity.handler, 1);
    }
}
