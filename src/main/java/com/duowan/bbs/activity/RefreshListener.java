/*
 * Pull-to-refresh on the comments reloads page 1 through the handler given when the listener was
 * built.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling down loads the comments' first page again. */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final CommentActivity owner;
    private final Handler handler;

    RefreshListener(CommentActivity owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The post and thread ids are read when the refresh happens, so the reload follows the
        // post the activity shows at that time.
        owner.loadComments(owner.postId, owner.threadId, 1, handler, 1);
    }
}
