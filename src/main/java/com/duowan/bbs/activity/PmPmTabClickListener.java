/*
 * A click on the private messages tab only calls PmActivity.showPmList; the listener holds no
 * state of its own.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Shows the private messages tab. */
class PmPmTabClickListener implements View.OnClickListener {
    private final PmActivity activity;

    PmPmTabClickListener(PmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPmList();
    }
}
