/*
 * Sends the quick reply typed on the thread screen. Empty text or a logged-out user stops before
 * any request. Otherwise the send button is disabled and a background thread submits a
 * PostReplyDraft holding the thread id and text. The outcome comes back on the UI thread, which
 * re-enables the button and then either toasts the failure or clears the field, hides the keyboard
 * and loads a later page.
 */
package com.duowan.bbs.activity;

import android.view.View;
import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.PostReplyDraft;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;

/** Sends the quick reply (after login), then shows the thread's last page with it. */
class ReplySendClickListener implements View.OnClickListener {
    private final ThreadView owner;

    ReplySendClickListener(ThreadView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        final String text = owner.replyInput.getText().toString().trim();
        if (text.length() == 0) {
            ActivityClicks.showToast(owner, "请输入回复内容");
            return;
        }
        if (!owner.appContext.isLoggedIn()) {
            LoginHintClickListener.login(owner);
            return;
        }
        final PostReplyDraft draft = new PostReplyDraft();
        draft.setThreadId(owner.currentThreadId);
        draft.setMessage(text);
        // The button stays disabled until the UI callback runs, so repeated taps during the
        // request cannot submit the text twice.
        owner.sendButton.setEnabled(false);
        new Thread() {
            public void run() {
                String error = null;
                try {
                    ResultInfo result = owner.appContext.submitPost(draft);
                    // A non-success result counts as a failure carrying the server's message, the
                    // same as an ApiException.
                    if (!result.isSuccess()) {
                        error = result.getMessage();
                    }
                } catch (ApiException e) {
                    error = e.getMessage();
                }
                // error is reassigned above, so it is copied into a final local before the inner
                // Runnable captures it.
                final String failure = error;
                owner.runOnUiThread(new Runnable() {
                    public void run() {
                        owner.sendButton.setEnabled(true);
                        if (failure != null) {
                            ActivityClicks.showToast(owner, "回复失败：" + failure);
                            return;
                        }
                        owner.replyInput.setText("");
                        owner.inputMethodManager.hideSoftInputFromWindow(owner.replyInput.getWindowToken(), 0);
                        // The page uses integer division. For example, replyCount 19 with a page
                        // size of 10 gives (19+1)/10+1 = 3.
                        owner.loadPosts(owner.currentThreadId, owner.handler, (owner.replyCount + 1) / LoadThreadsThread.PAGE_SIZE + 1, 0, false);
                    }
                });
            }
        }.start();
    }
}
