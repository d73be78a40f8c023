package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the profile editor, where the avatar and name are changed. */
class MyInfoEditAvatarListener implements View.OnClickListener {
    private final MyInfoActivity activity;

    MyInfoEditAvatarListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, MoreAccountProfile.class), 0);
    }
}
