package com.duowan.bbs.activity;

import android.view.View;

import com.duowan.bbs.common.ActivityClicks;

/** The login prompt opens the login screen; its RESULT_OK shows the profile. */
class MyInfoLoginPromptListener implements View.OnClickListener {
    private final MyInfoActivity activity;

    MyInfoLoginPromptListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityClicks.promptLogin(activity);
    }
}
