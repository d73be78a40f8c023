/*
 * Closes the user profile screen with finish() when the back control is clicked.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Closes the profile. */
class UserBackClickListener implements View.OnClickListener {
    private final UserInfoActivity activity;

    UserBackClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
