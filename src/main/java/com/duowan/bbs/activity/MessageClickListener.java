/*
 * Click listener that opens MyThread with the uid the UserInfoActivity currently holds, put in the
 * "uid" extra; the uid is read when tapped, not when the listener is built.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the threads this user started. */
class MessageClickListener implements View.OnClickListener {
    private final UserInfoActivity activity;

    MessageClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyThread.class).putExtra("uid", activity.uid));
    }
}
