package com.duowan.bbs.activity;

import android.view.View;
import com.duowan.bbs.DrawableIds;

/** Switches the automatic loading of summaries and images on or off, and keeps the choice. */
class AutoLoadToggleClickListener implements View.OnClickListener {
    private final ThreadList owner;

    AutoLoadToggleClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.autoLoadEnabled = !owner.autoLoadEnabled;
        owner.appContext.saveSummaryMode(owner.autoLoadEnabled ? "always" : "none");
        owner.autoLoadToggle.setBackgroundResource(owner.autoLoadEnabled ? DrawableIds.switch_button_bg_on : DrawableIds.switch_button_bg_off);
    }
}
