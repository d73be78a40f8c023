/*
 * Flips ThreadView's sticky flag and shows or hides the sticky icon to match. Turning sticky on
 * also clears the lock flag and hides the lock icon.
 */
package com.duowan.bbs.activity;

import android.view.View;
import android.widget.ImageView;

/** Marks the thread sticky, or not (a sticky thread is not locked here). */
class TopMarkClickListener implements View.OnClickListener {
    private final ThreadView owner;
    private final ImageView lock;
    private final ImageView top;

    TopMarkClickListener(ThreadView owner, ImageView lock, ImageView top) {
        this.owner = owner;
        this.lock = lock;
        this.top = top;
    }

    public void onClick(View v) {
        owner.showTopMark = !owner.showTopMark;
        top.setVisibility(owner.showTopMark ? View.VISIBLE : View.GONE);
        if (owner.showTopMark) {
            // This happens only when sticky goes from off to on. Going from on to off leaves the
            // lock mark as it was.
            owner.showLockMark = false;
            lock.setVisibility(View.GONE);
        }
    }
}
