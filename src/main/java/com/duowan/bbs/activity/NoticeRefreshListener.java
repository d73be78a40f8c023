/*
 * Pull-to-refresh on the notices starts a NoticeLoadTask for page 1, and its result goes to the
 * activity's notice handler.
 */
package com.duowan.bbs.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the notices down loads their first page again. */
class NoticeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final PmActivity activity;

    NoticeRefreshListener(PmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // For page 1 the task reports action 1, so the handler replaces the list instead of
        // appending to it.
        new NoticeLoadTask(activity, 1, activity.noticeHandler).start();
    }
}
