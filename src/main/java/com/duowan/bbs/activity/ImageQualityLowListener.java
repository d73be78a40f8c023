/*
 * Stores "low" through the app context, then redraws all four check views so that only the low row
 * (index 2) shows the checked drawable.
 */
package com.duowan.bbs.activity;

import android.view.View;
import android.widget.ImageView;

/** Saves the image quality "low" and moves the check mark to its row. */
class ImageQualityLowListener implements View.OnClickListener {
    private final MoreImageQuality activity;

    ImageQualityLowListener(MoreImageQuality activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.app.saveImageQuality("low");
        ImageView[] checks = { activity.autoCheck, activity.highCheck, activity.lowCheck, activity.noCheck };
        for (int i = 0; i < checks.length; i++) {
            // Resource id 0 gives a view no image, so every other row loses its mark.
            checks[i].setImageResource(i == 2 ? com.duowan.bbs.DrawableIds.checked : 0);
        }
    }
}
