/*
 * When the thread-type popup closes, sets the title's right drawable back to the closed arrow and
 * clears the other three drawable slots with 0.
 */
package com.duowan.bbs.activity;

import android.widget.PopupWindow;
import com.duowan.bbs.DrawableIds;

/** The closed popup turns the title arrow back. */
class CategoryPopupDismissListener implements PopupWindow.OnDismissListener {
    private final ThreadList owner;

    CategoryPopupDismissListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onDismiss() {
        owner.headTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.title_arrow_closed, 0);
    }
}
