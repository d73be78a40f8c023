/*
 * Click listener that flips the ThreadView's showLockMark flag and shows or hides the lock icon to
 * match.
 */
package com.duowan.bbs.activity;

import android.view.View;
import android.widget.ImageView;

/** Marks the thread locked, or not (a locked thread is not sticky here). */
class LockMarkClickListener implements View.OnClickListener {
    private final ThreadView owner;
    private final ImageView top;
    private final ImageView lock;

    LockMarkClickListener(ThreadView owner, ImageView top, ImageView lock) {
        this.owner = owner;
        this.top = top;
        this.lock = lock;
    }

    public void onClick(View v) {
        owner.showLockMark = !owner.showLockMark;
        lock.setVisibility(owner.showLockMark ? View.VISIBLE : View.GONE);
        // Lock and sticky exclude each other only one way: turning the lock on clears showTopMark
        // and hides the top icon, while turning it off leaves the sticky state untouched.
        if (owner.showLockMark) {
            owner.showTopMark = false;
            top.setVisibility(View.GONE);
        }
    }
}
