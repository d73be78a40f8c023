/*
 * Click listener that opens MyFavourThread for the MyInfoActivity's uid, passed in the "uid" extra
 * and read at the moment the row is tapped.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the user's favourite threads. */
class MyInfoFavourRowListener implements View.OnClickListener {
    private final MyInfoActivity activity;

    MyInfoFavourRowListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyFavourThread.class).putExtra("uid", activity.uid));
    }
}
