package com.duowan.bbs.activity;

import android.view.View;

import com.duowan.bbs.ResString;

/** Asks where the image comes from: a photo or the album. */
class PostTitleClickListener implements View.OnClickListener {
    private final PostActivity activity;

    PostTitleClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showChoiceDialog(new CharSequence[] { activity.getString(ResString.take_photo),
            activity.getString(ResString.choose_from_album) });
    }
}
