package com.duowan.bbs.activity;

import android.view.View;

/** The menu button opens or closes the side menu. */
class ActionButtonClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    ActionButtonClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.slidingMenu.toggle();
    }
}
