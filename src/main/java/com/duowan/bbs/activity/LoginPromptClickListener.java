package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the accounts screen to log in; its RESULT_OK rebinds the side menu. */
class LoginPromptClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    LoginPromptClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.startActivityForResult(new Intent().setClassName(owner.getActivity(), "com.duowan.bbs.activity.MoreAccountManage"), 1);
    }
}
