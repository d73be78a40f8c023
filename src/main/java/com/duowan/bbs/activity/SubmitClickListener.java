/*
 * Sends a comment on the post. Empty text gets a toast and a logged-out user is sent to login.
 * Otherwise a Comment holding the post id, thread id and text goes to
 * CommentActivity.runCommentTask with a CommentCallback.
 */
package com.duowan.bbs.activity;

import android.view.View;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.Comment;

/** Sends the typed comment on the post (after login). */
class SubmitClickListener implements View.OnClickListener {
    private final CommentActivity owner;

    SubmitClickListener(CommentActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        String text = owner.replyInput.getText().toString().trim();
        if (text.length() == 0) {
            ActivityClicks.showToast(owner, "请输入点评内容");
            return;
        }
        // The login check follows the text check, so empty text never triggers a login.
        if (!owner.appContext.isLoggedIn()) {
            LoginHintClickListener.login(owner);
            return;
        }
        Comment comment = new Comment();
        comment.setPostId(owner.postId);
        comment.setThreadId(owner.threadId);
        comment.setMessage(text);
        CommentActivity.runCommentTask(owner, comment, new CommentCallback(owner), 2);
    }
}
