package com.duowan.bbs.activity;

import android.app.Activity;
import android.view.View;

/** Logs out; the side menu then shows the logged-out block. */
class LogoutClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    LogoutClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.appContext.clearSession();
        owner.onActivityResult(0, Activity.RESULT_OK, null);
    }
}
