package com.duowan.bbs.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Reaching the end of the notices loads their next page, while the last page was full. */
class NoticeLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private final PmActivity activity;

    NoticeLoadMoreListener(PmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.noticeY > 0 && activity.noticeY % 20 == 0) {
            new NoticeLoadTask(activity, activity.noticeY / 20 + 1, activity.noticeHandler).start();
        }
    }
}
