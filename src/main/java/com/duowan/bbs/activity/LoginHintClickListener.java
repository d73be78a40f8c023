package com.duowan.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Opens the accounts screen to log in; its RESULT_OK rebinds the screen. */
class LoginHintClickListener implements View.OnClickListener {
    private final ThreadList owner;

    LoginHintClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        login(owner);
    }

    static void login(Activity activity) {
        activity.startActivityForResult(new Intent().setClassName(activity, "com.duowan.bbs.activity.MoreAccountManage"), 1);
    }
}
