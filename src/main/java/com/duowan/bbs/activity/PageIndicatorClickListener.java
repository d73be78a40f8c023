/*
 * A click on the page indicator passes its ThreadView to the static helper that shows the
 * jump-to-page dialog.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** The page indicator opens the jump-to-page dialog. */
class PageIndicatorClickListener implements View.OnClickListener {
    private final ThreadView owner;

    PageIndicatorClickListener(ThreadView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        ThreadView.showJumpPageDialog(owner);
    }
}
