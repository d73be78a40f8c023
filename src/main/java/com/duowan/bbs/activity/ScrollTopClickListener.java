/*
 * Jumps the list inside the pull-to-refresh view back to its first row.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Scrolls the list back to its top. */
class ScrollTopClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    ScrollTopClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // setSelection moves at once, without smooth scrolling.
        owner.refreshListView.getRefreshableView().setSelection(0);
    }
}
