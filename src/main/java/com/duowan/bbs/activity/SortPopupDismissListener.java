/*
 * Puts the down arrow back at the right of the forum title whenever the sort popup closes, by item
 * pick or otherwise.
 */
package com.duowan.bbs.activity;

import android.widget.PopupWindow;
import com.duowan.bbs.DrawableIds;

/** The closed popup turns the title arrow back. */
class SortPopupDismissListener implements PopupWindow.OnDismissListener {
    private final ThreadListFragment owner;

    SortPopupDismissListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onDismiss() {
        // The zeros clear the left, top and bottom drawables.
        owner.forumTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.arrow_down, 0);
    }
}
