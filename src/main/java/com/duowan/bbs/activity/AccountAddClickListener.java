package com.duowan.bbs.activity;

import android.view.View;

import com.duowan.bbs.common.ActivityClicks;

/** Adds an account: the login screen, whose RESULT_OK reloads the list. */
class AccountAddClickListener implements View.OnClickListener {
    private final MoreAccountManage activity;

    AccountAddClickListener(MoreAccountManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityClicks.promptLogin(activity);
    }
}
