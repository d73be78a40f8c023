/*
 * Calls finish on the About screen when clicked. The listener holds that activity for as long as
 * it is attached.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** The About screen's button closes it. */
class ActionClickListener implements View.OnClickListener {
    private final About activity;

    ActionClickListener(About activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
