/*
 * A long press on the preview detaches the image: the file is cleared, the preview hidden, and the
 * path saved under imageKey removed.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** A long click on the preview takes the image off. */
class PostImageLongClickListener implements View.OnLongClickListener {
    private final PostActivity activity;

    PostImageLongClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.imageFile = null;
        activity.imagePreview.setVisibility(View.GONE);
        activity.appContext.removeSettings(activity.imageKey);
        // Returning true consumes the long press, so no click is handled after it.
        return true;
    }
}
