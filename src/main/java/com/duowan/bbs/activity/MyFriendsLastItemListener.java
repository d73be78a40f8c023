package com.duowan.bbs.activity;

/** Reaching the end of the list loads the next page of 20, while the last page was full. */
class MyFriendsLastItemListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {
    private final MyFriends activity;

    MyFriendsLastItemListener(MyFriends activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.page > 0 && activity.page % 20 == 0) {
            activity.loadData(3, activity.handler, activity.page / 20 + 1);
        }
    }
}
