/*
 * Asks the owning ThreadList to show its category popup when the board title is clicked; the
 * listener keeps no state of its own.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** The title opens the thread-type popup. */
class HeadTitleClickListener implements View.OnClickListener {
    private final ThreadList owner;

    HeadTitleClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        ThreadList.showCategoryPopup(owner);
    }
}
