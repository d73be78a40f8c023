package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** The side menu's favourite-threads row (after login); the unread counts refresh on return. */
class MyFavoritesClickListener implements View.OnClickListener {
    private final ThreadList owner;

    MyFavoritesClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (!owner.appContext.isLoggedIn()) {
            LoginHintClickListener.login(owner);
            return;
        }
        ThreadList.clearShouldRefreshOnResume(owner);
        owner.startActivity(new Intent().setClassName(owner, "com.duowan.bbs.activity.MyFavourThread").putExtra("uid", owner.appContext.getUserId()));
    }
}
