/*
 * Saves the avatar mode "always" and moves the check mark to the first of the three images,
 * clearing the other two with resource 0. The rows are passed in the order always, wifi, none,
 * matching the indices 0, 1 and 2 used by the three mode listeners.
 */
package com.duowan.bbs.activity;

import android.view.View;
import android.widget.ImageView;

/** Saves the avatar mode "always" and moves the check mark to its row. */
class AvatarAlwaysListener implements View.OnClickListener {
    private final MoreAvatar activity;
    private final ImageView[] checks;

    AvatarAlwaysListener(MoreAvatar activity, ImageView first, ImageView second, ImageView third) {
        this.activity = activity;
        this.checks = new ImageView[] { first, second, third };
    }

    @Override
    public void onClick(View v) {
        activity.app.saveAvatarMode("always");
        for (int i = 0; i < checks.length; i++) {
            checks[i].setImageResource(i == 0 ? com.duowan.bbs.DrawableIds.checked : 0);
        }
    }
}
