/*
 * Saves the summary mode "wifi" through the app object on click, then updates three check images
 * so that only the second one shows the checked mark.
 */
package com.duowan.bbs.activity;

import android.view.View;
import android.widget.ImageView;

/** Saves the summary mode "wifi" and moves the check mark to its row. */
class SummaryWifiListener implements View.OnClickListener {
    private final MoreSummary activity;
    private final ImageView[] checks;

    SummaryWifiListener(MoreSummary activity, ImageView first, ImageView second, ImageView third) {
        this.activity = activity;
        this.checks = new ImageView[] { first, second, third };
    }

    @Override
    public void onClick(View v) {
        activity.app.saveSummaryMode("wifi");
        for (int i = 0; i < checks.length; i++) {
            // Index 1 is the "wifi" row under the always, wifi, none order; resource 0 clears the
            // other rows.
            checks[i].setImageResource(i == 1 ? com.duowan.bbs.DrawableIds.checked : 0);
        }
    }
}
