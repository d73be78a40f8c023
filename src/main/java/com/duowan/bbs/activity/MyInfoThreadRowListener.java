/*
 * Click listener that opens MyThread for the MyInfoActivity's uid, passed in the "uid" extra and
 * read when the row is tapped.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the threads the user started. */
class MyInfoThreadRowListener implements View.OnClickListener {
    private final MyInfoActivity activity;

    MyInfoThreadRowListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyThread.class).putExtra("uid", activity.uid));
    }
}
