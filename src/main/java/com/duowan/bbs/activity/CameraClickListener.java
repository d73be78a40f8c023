package com.duowan.bbs.activity;

import android.view.View;

import com.duowan.bbs.ResString;

/** Asks where the image comes from: a photo or the album. */
class CameraClickListener implements View.OnClickListener {
    private final EditPostActivity activity;

    CameraClickListener(EditPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showChoiceDialog(new CharSequence[] { activity.getString(ResString.take_photo),
            activity.getString(ResString.choose_from_album) });
    }
}
