package com.duowan.bbs.activity;

/** Reaching the end of the list loads the next page of 20, while the last page was full. */
class MyRepliesLastItemListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {
    private final MyReplies activity;

    MyRepliesLastItemListener(MyReplies activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.loadedCount > 0 && activity.loadedCount % 20 == 0) {
            activity.loadData(3, activity.handler, activity.loadedCount / 20 + 1);
        }
    }
}
