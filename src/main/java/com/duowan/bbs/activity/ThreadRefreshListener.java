package com.duowan.bbs.activity;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** ThreadView: pulling down shows the previous page (or page 1 again), pulling up the next page (or the last again); ThreadListFragment: pulling down reloads page 1, pulling up adds the next page. */
class ThreadRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final ThreadView view;
    private final ThreadListFragment fragment;

    ThreadRefreshListener(ThreadView owner) {
        this.view = owner;
        this.fragment = null;
    }

    ThreadRefreshListener(ThreadListFragment owner) {
        this.view = null;
        this.fragment = owner;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment != null) {
            fragment.loadThreads(1, fragment.threadListHandler, 2);
        } else {
            view.targetPage = view.currentPage > 1 ? view.currentPage - 1 : 1;
            view.loadPosts(view.currentThreadId, view.handler, view.targetPage, 0, false);
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment != null) {
            fragment.loadThreads(fragment.pageNumber / LoadThreadsThread.PAGE_SIZE + 1, fragment.threadListHandler, 3);
        } else {
            view.targetPage = view.currentPage < view.totalPages ? view.currentPage + 1 : view.totalPages;
            view.loadPosts(view.currentThreadId, view.handler, view.targetPage, 0, false);
        }
    }
}
