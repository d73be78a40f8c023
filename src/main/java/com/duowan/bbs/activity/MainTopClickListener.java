/*
 * Click listener that sets MainActivity's searchRadio to checked, and it holds no state of its
 * own.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** The top button opens the messages tab. */
class MainTopClickListener implements View.OnClickListener {
    private final MainActivity activity;

    MainTopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchRadio.setChecked(true);
    }
}
