package com.duowan.bbs.activity;

import android.view.View;

/** Scrolls the home list back to its top. */
class BbsTopClickListener implements View.OnClickListener {
    private final MainBbs owner;

    BbsTopClickListener(MainBbs owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.listView.setSelection(0);
    }
}
