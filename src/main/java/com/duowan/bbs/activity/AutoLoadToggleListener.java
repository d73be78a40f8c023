package com.duowan.bbs.activity;

import android.view.View;
import com.duowan.bbs.DrawableIds;

/** Switches the automatic loading of summaries and images on or off, and keeps the choice. */
class AutoLoadToggleListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    AutoLoadToggleListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.autoRefresh = !owner.autoRefresh;
        owner.appContext.saveSummaryMode(owner.autoRefresh ? "always" : "none");
        owner.toggleButton.setBackgroundResource(owner.autoRefresh ? DrawableIds.toggle_on : DrawableIds.toggle_off);
    }
}
