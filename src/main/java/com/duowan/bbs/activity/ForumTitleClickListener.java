package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** ThreadList: the side menu's boards title opens the followed boards (after login); ThreadListFragment: the title opens the thread-type popup. */
class ForumTitleClickListener implements View.OnClickListener {
    private final ThreadList list;
    private final ThreadListFragment fragment;

    ForumTitleClickListener(ThreadList owner) {
        this.list = owner;
        this.fragment = null;
    }

    ForumTitleClickListener(ThreadListFragment owner) {
        this.list = null;
        this.fragment = owner;
    }

    public void onClick(View v) {
        if (fragment != null) {
            fragment.showSortPopup();
        } else if (!list.appContext.isLoggedIn()) {
            LoginHintClickListener.login(list);
        } else {
            list.startActivity(new Intent().setClassName(list, "com.duowan.bbs.activity.MyFavorite").putExtra("uid", list.appContext.getUserId()));
        }
    }
}
