/*
 * Saves the summary mode "none" through the app object on click, then updates three check images
 * so that only the third one shows the checked mark.
 */
package com.duowan.bbs.activity;

import android.view.View;
import android.widget.ImageView;

/** Saves the summary mode "none" and moves the check mark to its row. */
class SummaryNoneListener implements View.OnClickListener {
    private final MoreSummary activity;
    private final ImageView[] checks;

    SummaryNoneListener(MoreSummary activity, ImageView first, ImageView second, ImageView third) {
        this.activity = activity;
        this.checks = new ImageView[] { first, second, third };
    }

    @Override
    public void onClick(View v) {
        activity.app.saveSummaryMode("none");
        for (int i = 0; i < checks.length; i++) {
            // Index 2 is the "none" row under the always, wifi, none order; resource 0 clears the
            // other rows.
            checks[i].setImageResource(i == 2 ? com.duowan.bbs.DrawableIds.checked : 0);
        }
    }
}
