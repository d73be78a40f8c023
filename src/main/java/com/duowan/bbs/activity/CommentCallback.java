/*
 * Main-thread handler for comment loads and comment submissions. Every message first ends the
 * pull-to-refresh spinner. What -1 shows the error, what 2 handles a sent comment, and any other
 * what treats obj as a page of comments.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.Comment;

/** Shows loaded comments (what 1); after a comment was sent (what 2) clears the field and loads page 1 again. */
class CommentCallback extends Handler {
    private final CommentActivity owner;

    CommentCallback(CommentActivity owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        owner.refreshList.onRefreshComplete();
        if (msg.what == -1) {
            ActivityClicks.showToast(owner, "失败：" + ((Exception) msg.obj).getMessage());
            return;
        }
        ResultInfo result = (ResultInfo) msg.obj;
        if (msg.what == 2) {
            // On failure the typed text stays in the field.
            if (!result.isSuccess()) {
                ActivityClicks.showToast(owner, "点评失败：" + result.getMessage());
                return;
            }
            owner.replyInput.setText("");
            owner.inputMethodManager.hideSoftInputFromWindow(owner.replyInput.getWindowToken(), 0);
            // Reloads page 1 with arg2 1, so the resulting message clears and refills the list.
            owner.loadComments(owner.postId, owner.threadId, 1, this, 1);
            return;
        }
        owner.page = msg.arg1;
        // arg2 1 marks a first-page load that replaces the list; other loads are appended after
        // the existing comments.
        if (msg.arg2 == 1) {
            owner.comments.clear();
        }
        for (com.duowan.bbs.bean.Comment c : result.getComments()) {
            owner.comments.add((Comment) c);
        }
        owner.commentAdapter.notifyDataSetChanged();
    }
}
