package com.duowan.bbs.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the list down loads its first page again from the server. */
class MyRepliesRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final MyReplies activity;

    MyRepliesRefreshListener(MyReplies activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(2, activity.handler, 1);
    }
}
