/*
 * Runs on the main looper and copies the view and reply counts of a fetched page into the forum
 * fragment's two badges and its action button.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import com.duowan.bbs.DrawableIds;
import com.duowan.bbs.model.ThreadListResult;

/** Shows the unread counts of the page fetched on return to the forum tab. */
class SummaryHandler extends Handler {
    private final ThreadListFragment owner;

    SummaryHandler(ThreadListFragment owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        // A negative what means the fetch failed; the message is dropped silently and the badges
        // keep their old values.
        if (msg.what < 0) {
            return;
        }
        ThreadListResult page = (ThreadListResult) msg.obj;
        // For example, 0 views and 3 replies hide the view badge, show the reply badge and pick
        // the notice icon; the normal icon needs both counts to be 0.
        owner.viewCountLayout.setVisibility(page.getViewCount() > 0 ? View.VISIBLE : View.GONE);
        owner.viewCountText.setText("" + page.getViewCount());
        owner.replyCountLayout.setVisibility(page.getReplyCount() > 0 ? View.VISIBLE : View.GONE);
        owner.replyCountText.setText("" + page.getReplyCount());
        owner.actionButton.setImageResource(page.getViewCount() == 0 && page.getReplyCount() == 0 ? DrawableIds.action_button_normal : DrawableIds.action_button_notice);
    }
}
