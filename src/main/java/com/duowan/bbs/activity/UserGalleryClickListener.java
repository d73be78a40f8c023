/*
 * Opens MyFavorite on click and passes the profile's uid as the "uid" extra.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the boards this user follows. */
class UserGalleryClickListener implements View.OnClickListener {
    private final UserInfoActivity activity;

    UserGalleryClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // uid is read when the click happens, so it reflects the activity's current value.
        activity.startActivity(new Intent(activity, MyFavorite.class).putExtra("uid", activity.uid));
    }
}
