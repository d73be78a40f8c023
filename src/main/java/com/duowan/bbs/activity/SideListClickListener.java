package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** A side menu row that opens one of the user's own lists (after login); the unread counts refresh on return. */
class SideListClickListener implements View.OnClickListener {
    private final ThreadList owner;
    private final String screen;

    SideListClickListener(ThreadList owner, String screen) {
        this.owner = owner;
        this.screen = screen;
    }

    public void onClick(View v) {
        if (!owner.appContext.isLoggedIn()) {
            LoginHintClickListener.login(owner);
            return;
        }
        ThreadList.clearShouldRefreshOnResume(owner);
        owner.startActivity(new Intent().setClassName(owner, screen).putExtra("uid", owner.appContext.getUserId()));
    }
}
