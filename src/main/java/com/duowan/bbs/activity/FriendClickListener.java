/*
 * Opens the friends list of the user shown on the profile screen, passing that screen's uid to
 * MyFriends as the "uid" extra.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens this user's friends. */
class FriendClickListener implements View.OnClickListener {
    private final UserInfoActivity activity;

    FriendClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyFriends.class).putExtra("uid", activity.uid));
    }
}
