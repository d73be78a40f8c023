package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** The side menu's top-threads row lists the board's sticky threads. */
class SortCategoryClickListener implements View.OnClickListener {
    private final ThreadList owner;

    SortCategoryClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.slidingMenu.showContent();
        owner.startActivity(new Intent(owner, HotThreadActivity.class).putExtra("hotThread", owner.topThreads));
    }
}
