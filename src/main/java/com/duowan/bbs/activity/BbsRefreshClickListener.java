package com.duowan.bbs.activity;

import android.view.View;

/** Reloads the forum home from the server. */
class BbsRefreshClickListener implements View.OnClickListener {
    private final MainBbs owner;

    BbsRefreshClickListener(MainBbs owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.loadThreads(true);
    }
}
