package com.duowan.bbs.activity;

import android.view.View;

/** The popup's order entry reads the thread the other way round, from page 1. */
class PopupTextClickListener implements View.OnClickListener {
    private final ThreadView owner;

    PopupTextClickListener(ThreadView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.popupWindow.dismiss();
        owner.sortType = owner.sortType == 0 ? 1 : 0;
        owner.loadPosts(owner.currentThreadId, owner.handler, 1, 0, false);
    }
}
