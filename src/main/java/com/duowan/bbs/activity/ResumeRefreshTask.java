/*
 * Main-looper handler for the page that ResumeLoadThread refetches. It shows or hides the pending
 * and unread badges by their counts, writes the counts into friendCountTitle and
 * favoriteCountTitle, and picks the menu icon.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import com.duowan.bbs.DrawableIds;
import com.duowan.bbs.model.ForumThreadPage;

/** Shows the unread counts of the page fetched on return to the screen. */
class ResumeRefreshTask extends Handler {
    private final ThreadList owner;

    ResumeRefreshTask(ThreadList owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        // A failed fetch (negative what) leaves the badges and icon as they were.
        if (msg.what < 0) {
            return;
        }
        ForumThreadPage page = (ForumThreadPage) msg.obj;
        owner.pendingCountLayout.setVisibility(page.getPendingCount() > 0 ? View.VISIBLE : View.GONE);
        owner.friendCountTitle.setText("" + page.getPendingCount());
        owner.unreadCountLayout.setVisibility(page.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        owner.favoriteCountTitle.setText("" + page.getUnreadCount());
        // The plain icon is used only when both counts are zero. Any nonzero count selects
        // title_menu_new.
        owner.menuButton.setImageResource(page.getPendingCount() == 0 && page.getUnreadCount() == 0 ? DrawableIds.title_menu : DrawableIds.title_menu_new);
    }
}
