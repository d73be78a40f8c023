/*
 * A click on the notices tab only calls PmActivity.showNoticeList; the listener holds no state of
 * its own.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Shows the notices tab. */
class PmNoticeTabClickListener implements View.OnClickListener {
    private final PmActivity activity;

    PmNoticeTabClickListener(PmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNoticeList();
    }
}
