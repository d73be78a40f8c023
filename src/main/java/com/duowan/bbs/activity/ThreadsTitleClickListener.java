package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** The side menu's own-threads title (after login), as its row. */
class ThreadsTitleClickListener implements View.OnClickListener {
    private final ThreadList owner;

    ThreadsTitleClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (!owner.appContext.isLoggedIn()) {
            LoginHintClickListener.login(owner);
            return;
        }
        ThreadList.clearShouldRefreshOnResume(owner);
        owner.startActivity(new Intent().setClassName(owner, "com.duowan.bbs.activity.MyThread").putExtra("uid", owner.appContext.getUserId()));
    }
}
