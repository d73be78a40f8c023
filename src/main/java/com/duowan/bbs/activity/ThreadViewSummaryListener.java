/*
 * Starts MoreSummary from the MoreThreadView settings screen on click. The intent carries no
 * extras.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens MoreSummary. */
class ThreadViewSummaryListener implements View.OnClickListener {
    private final MoreThreadView activity;

    /**
     * The activity serves as both the intent's Context and the caller of startActivity.
     */
    ThreadViewSummaryListener(MoreThreadView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MoreSummary.class));
    }
}
