package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.common.ActivityClicks;

/** The avatar row: a logged-in user edits the profile and avatar, anyone else logs in first. */
class MoreUserAvatarListener implements View.OnClickListener {
    private final MoreActivity activity;

    MoreUserAvatarListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (((AppContext) activity.getApplication()).isLoggedIn()) {
            activity.startActivityForResult(new Intent(activity, MoreAccountProfile.class), 0);
        } else {
            ActivityClicks.promptLogin(activity);
        }
    }
}
