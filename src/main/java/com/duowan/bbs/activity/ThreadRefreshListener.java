/*
 * Serves either a ThreadView or a ThreadListFragment. The constructor used sets exactly one of the
 * two fields, and each pull branches on whether fragment is null.
 */
package com.duowan.bbs.activity;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** ThreadView: pulling down shows the previous page (or page 1 again), pulling up the next page (or the last again); ThreadListFragment: pulling down reloads page 1, pulling up adds the next page. */
class ThreadRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final ThreadView threadView;
    private final ThreadListFragment fragment;

    ThreadRefreshListener(ThreadView owner) {
        this.threadView = owner;
        this.fragment = null;
    }

    ThreadRefreshListener(ThreadListFragment owner) {
        this.threadView = null;
        this.fragment = owner;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment != null) {
            fragment.loadThreads(1, fragment.threadListHandler, 2);
        } else {
            // Clamped at 1, so pulling down on page 1 reloads page 1.
            threadView.targetPage = threadView.currentPage > 1 ? threadView.currentPage - 1 : 1;
            threadView.loadPosts(threadView.currentThreadId, threadView.handler, threadView.targetPage, 0, false);
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment != null) {
            // The page is pageNumber divided by PAGE_SIZE, plus one, using integer division.
            fragment.loadThreads(fragment.pageNumber / LoadThreadsThread.PAGE_SIZE + 1, fragment.threadListHandler, 3);
        } else {
            // Clamped at totalPages, so pulling up on page 3 of 3 reloads page 3.
            threadView.targetPage = threadView.currentPage < threadView.totalPages ? threadView.currentPage + 1 : threadView.totalPages;
            threadView.loadPosts(threadView.currentThreadId, threadView.handler, threadView.targetPage, 0, false);
        }
    }
}
