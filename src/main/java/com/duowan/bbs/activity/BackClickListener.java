/*
 * Finishes the board screen on click, so Android returns to the screen below it.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Leaves the board. */
class BackClickListener implements View.OnClickListener {
    private final ThreadList owner;

    BackClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
