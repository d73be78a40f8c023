/*
 * Click listener that opens MyFavorite for the MyInfoActivity's uid, passed in the "uid" extra and
 * read when the row is tapped.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the boards the user follows. */
class MyInfoAlbumRowListener implements View.OnClickListener {
    private final MyInfoActivity activity;

    MyInfoAlbumRowListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyFavorite.class).putExtra("uid", activity.uid));
    }
}
