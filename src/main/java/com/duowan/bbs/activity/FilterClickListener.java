package com.duowan.bbs.activity;

import android.view.View;

/** Sorts the board by newest or by most replied threads, in turn, from page 1. */
class FilterClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    FilterClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.orderId = owner.orderId == 0 ? 1 : 0;
        owner.slidingMenu.showContent();
        owner.loadThreads(1, owner.threadListHandler, 1);
    }
}
