/*
 * Opens MyReplies on click and passes the profile's uid as the "uid" extra.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens this user's replies. */
class UserChatClickListener implements View.OnClickListener {
    private final UserInfoActivity activity;

    UserChatClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // uid is read when the click happens, not when the listener is built.
        activity.startActivity(new Intent(activity, MyReplies.class).putExtra("uid", activity.uid));
    }
}
