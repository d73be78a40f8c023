package com.duowan.bbs.activity;

import android.view.View;

/** Scrolls the home list back to its top. */
class BbsFragmentTopClickListener implements View.OnClickListener {
    private final MainBbsFragment owner;

    BbsFragmentTopClickListener(MainBbsFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.listView.setSelection(0);
    }
}
