/*
 * Lets a logged-in user open the post editor for the board shown, carrying its forum id and thread
 * type; a user who is not logged in is sent to log in instead.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Starts a new thread in the board (after login); the list reloads on return. */
class HeadNewClickListener implements View.OnClickListener {
    private final ThreadList owner;

    HeadNewClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (!owner.appContext.isLoggedIn()) {
            // Returns at once, so no editor opens without a session.
            LoginHintClickListener.login(owner);
            return;
        }
        ThreadList.markPendingUpdate(owner);
        ThreadList.disableResumeCheck(owner);
        owner.startActivity(new Intent().setClassName(owner, "com.duowan.bbs.activity.PostActivity").putExtra("fid", owner.forumId).putExtra("typeid", owner.typeId));
    }
}
