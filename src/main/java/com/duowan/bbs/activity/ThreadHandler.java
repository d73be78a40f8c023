/*
 * Takes a page of posts on the main looper and updates ThreadView's page state, header, page
 * indicator and post list. what carries the page number, or a negative value on failure; obj holds
 * the PostList or the exception; arg1 holds a post id to scroll to, with 0 meaning none.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.duowan.bbs.bean.PageInfo;
import com.duowan.bbs.bean.PostList;
import com.duowan.bbs.common.ActivityClicks;

/** Shows a loaded page of posts: subject, page n/N and the posts; the given post is scrolled to. */
class ThreadHandler extends Handler {
    private final ThreadView owner;

    ThreadHandler(ThreadView owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        // These run before the failure check, so the spinner stops and the loading flag clears on
        // errors too.
        owner.pullToRefreshListView.onRefreshComplete();
        owner.isLoading = false;
        if (msg.what < 0) {
            ActivityClicks.showToast(owner, "加载失败：" + ((Exception) msg.obj).getMessage());
            return;
        }
        PostList list = (PostList) msg.obj;
        owner.currentPage = msg.what;
        owner.currentThreadId = list.getThreadId();
        owner.tid = list.getThreadId();
        PageInfo info = list.getPageInfo();
        if (info != null && info.getPageSize() > 0) {
            // This is ceiling division: 41 posts at 20 per page give (41+19)/20 = 3 pages, and 0
            // posts give 0, which is raised to 1. Without page info the old totals stay.
            owner.totalPages = Math.max(1, (info.getTotal() + info.getPageSize() - 1) / info.getPageSize());
            owner.replyCount = info.getTotal() - 1;
        }
        owner.headerText.setText(list.getSubject());
        owner.pageIndicator.setText(owner.currentPage + "/" + owner.totalPages);
        // The list is replaced, not appended, so each message shows a single page.
        owner.posts.clear();
        owner.posts.addAll(list.getPosts());
        owner.adapter.notifyDataSetChanged();
        for (int i = 0; i < owner.posts.size(); i++) {
            if (msg.arg1 != 0 && owner.posts.get(i).getPid() == msg.arg1) {
                // Header rows come before the posts in the ListView, so their count is added to
                // the post index.
                owner.listView.setSelection(i + owner.listView.getHeaderViewsCount());
            }
        }
    }
}
