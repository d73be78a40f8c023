/*
 * Switches ThreadList to newest-first order, shows the new icon, hides the hot one, closes the
 * menu and reloads page 1.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Sorts the board's list by newest threads first, from page 1. */
class SortByNewClickListener implements View.OnClickListener {
    private final ThreadList owner;

    SortByNewClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // SortByHotClickListener sets 1 here, and ResumeLoadThread passes this value on when it
        // refetches.
        owner.newThreadCount = 0;
        owner.sortNewIcon.setVisibility(View.VISIBLE);
        owner.sortHotIcon.setVisibility(View.INVISIBLE);
        owner.slidingMenu.showContent();
        owner.loadThreads(1, owner.refreshHandler, 1);
    }
}
