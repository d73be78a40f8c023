package com.duowan.bbs.activity;

import android.content.DialogInterface;

/** Item 0 takes a photo (request 1), item 1 picks an image from the album (request 0). */
class PostImagePickListener implements DialogInterface.OnClickListener {
    private final PostActivity activity;

    PostImagePickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pendingImage = PostImageLoadTask.chooseImage(activity, which);
    }
}
