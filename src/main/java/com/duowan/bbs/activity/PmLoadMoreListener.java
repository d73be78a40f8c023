package com.duowan.bbs.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Reaching the end of the messages loads their next page, while the last page was full. */
class PmLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private final PmActivity activity;

    PmLoadMoreListener(PmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.pmY > 0 && activity.pmY % 20 == 0) {
            activity.loadPmPage(3, activity.pmHandler, activity.pmY / 20 + 1);
        }
    }
}
