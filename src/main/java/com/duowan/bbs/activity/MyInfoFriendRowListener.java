/*
 * Click listener that opens MyFriends for the MyInfoActivity's uid, passed in the "uid" extra and
 * read when the row is tapped.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the user's friends. */
class MyInfoFriendRowListener implements View.OnClickListener {
    private final MyInfoActivity activity;

    MyInfoFriendRowListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyFriends.class).putExtra("uid", activity.uid));
    }
}
