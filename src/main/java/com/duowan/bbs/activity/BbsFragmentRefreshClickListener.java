/*
 * Forwards a click to the owning fragment's loadThreads with the refresh flag set to true.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Reloads the forum home from the server. */
class BbsFragmentRefreshClickListener implements View.OnClickListener {
    private final MainBbsFragment owner;

    BbsFragmentRefreshClickListener(MainBbsFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.loadThreads(true);
    }
}
