/*
 * Click listener that first closes the sliding menu to show the content, then starts
 * HotThreadActivity with the fragment's stickyItems in the "hotThread" extra, read at click time.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** The side menu's sticky-threads row lists the board's sticky threads. */
class MenuClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    MenuClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.slidingMenu.showContent();
        owner.startActivity(new Intent(owner.getActivity(), HotThreadActivity.class).putExtra("hotThread", owner.stickyItems));
    }
}
