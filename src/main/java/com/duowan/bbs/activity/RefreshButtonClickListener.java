/*
 * The refresh button reloads the thread at its current page instead of going back to page 1.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Loads the current page again. */
class RefreshButtonClickListener implements View.OnClickListener {
    private final ThreadView owner;

    RefreshButtonClickListener(ThreadView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.loadPosts(owner.currentThreadId, owner.handler, owner.currentPage, 0, false);
    }
}
