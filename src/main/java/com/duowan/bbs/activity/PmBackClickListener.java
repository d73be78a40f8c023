/*
 * The back button on the messages screen finishes PmActivity, which takes it off the back stack.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Closes the messages screen. */
class PmBackClickListener implements View.OnClickListener {
    private final PmActivity activity;

    PmBackClickListener(PmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
