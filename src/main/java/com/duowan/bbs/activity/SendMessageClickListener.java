/*
 * Opens SendPmActivity addressed to the viewed user, passing targetUserName as the "toUser" extra.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

import com.duowan.bbs.common.ActivityClicks;

/** Writes a private message to this user; a logged-out user logs in first. */
class SendMessageClickListener implements View.OnClickListener {
    private final UserInfoActivity activity;

    SendMessageClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A logged-out user gets the login prompt instead.
        if (!activity.appContext.isLoggedIn()) {
            ActivityClicks.promptLogin(activity);
        } else if (activity.targetUserName != null) {
            activity.startActivity(new Intent(activity, SendPmActivity.class).putExtra("toUser", activity.targetUserName));
        }
    }
}
