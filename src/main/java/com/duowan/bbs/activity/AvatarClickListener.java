package com.duowan.bbs.activity;

import android.view.View;

/** A click on the avatar asks where the new one comes from. */
class AvatarClickListener implements View.OnClickListener {
    private final MoreAccountProfile activity;

    AvatarClickListener(MoreAccountProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAvatarChooser();
    }
}
