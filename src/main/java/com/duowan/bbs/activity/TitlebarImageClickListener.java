package com.duowan.bbs.activity;

import android.view.View;

/** The menu button opens or closes the side menu. */
class TitlebarImageClickListener implements View.OnClickListener {
    private final ThreadList owner;

    TitlebarImageClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.slidingMenu.toggle();
    }
}
