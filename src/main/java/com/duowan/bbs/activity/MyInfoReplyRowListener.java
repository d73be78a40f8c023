/*
 * Click listener that opens MyReplies for the MyInfoActivity's uid, passed in the "uid" extra and
 * read when the row is tapped.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the user's replies. */
class MyInfoReplyRowListener implements View.OnClickListener {
    private final MyInfoActivity activity;

    MyInfoReplyRowListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyReplies.class).putExtra("uid", activity.uid));
    }
}
