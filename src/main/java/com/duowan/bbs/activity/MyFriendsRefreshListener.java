package com.duowan.bbs.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the list down loads its first page again from the server. */
class MyFriendsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final MyFriends activity;

    MyFriendsRefreshListener(MyFriends activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(2, activity.handler, 1);
    }
}
