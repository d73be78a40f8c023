package com.duowan.bbs.activity;

import android.view.View;

import com.duowan.bbs.common.ActivityClicks;

/** Adds an account: the login screen, whose RESULT_OK reloads the list. */
class AccountEmptyClickListener implements View.OnClickListener {
    private final MoreAccountManage activity;

    AccountEmptyClickListener(MoreAccountManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityClicks.promptLogin(activity);
    }
}
