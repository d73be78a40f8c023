package com.duowan.bbs.activity;

import android.content.DialogInterface;

/** Item 0 takes a photo (request 1), item 1 picks an image from the album (request 0). */
class ChoiceClickListener implements DialogInterface.OnClickListener {
    private final EditPostActivity activity;

    ChoiceClickListener(EditPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pendingImagePath = PostImageLoadTask.chooseImage(activity, which);
    }
}
