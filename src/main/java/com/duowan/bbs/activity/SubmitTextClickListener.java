package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the full reply screen for the thread (after login); a reply sent there brings the list back to page 1. */
class SubmitTextClickListener implements View.OnClickListener {
    private final ThreadView owner;

    SubmitTextClickListener(ThreadView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (!owner.appContext.isLoggedIn()) {
            LoginHintClickListener.login(owner);
            return;
        }
        owner.startActivityForResult(new Intent().setClassName(owner, "com.duowan.bbs.activity.PostReplyActivity")
            .putExtra("tid", owner.currentThreadId), 2);
    }
}
