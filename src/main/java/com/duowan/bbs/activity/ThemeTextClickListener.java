/*
 * Toggles the fragment's moon and sun icons on click, in the same way as the layout listener. The
 * state is only the icons' visibility.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Switches the side menu's day/night mark. */
class ThemeTextClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    ThemeTextClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // A moon that is not VISIBLE means day now, so the click turns night on.
        boolean night = owner.moonIcon.getVisibility() != View.VISIBLE;
        owner.moonIcon.setVisibility(night ? View.VISIBLE : View.GONE);
        owner.sunIcon.setVisibility(night ? View.GONE : View.VISIBLE);
    }
}
