package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the profile editor, where the avatar and name are changed. */
class MyInfoAvatarListener implements View.OnClickListener {
    private final MyInfoActivity activity;

    MyInfoAvatarListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, MoreAccountProfile.class), 0);
    }
}
