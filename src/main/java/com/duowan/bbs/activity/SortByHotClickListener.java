package com.duowan.bbs.activity;

import android.view.View;

/** Sorts the board's list by most replied threads first, from page 1. */
class SortByHotClickListener implements View.OnClickListener {
    private final ThreadList owner;

    SortByHotClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.newThreadCount = 1;
        owner.sortNewIcon.setVisibility(View.INVISIBLE);
        owner.sortHotIcon.setVisibility(View.VISIBLE);
        owner.slidingMenu.showContent();
        owner.loadThreads(1, owner.refreshHandler, 1);
    }
}
