/*
 * Undoes the image attached in the post editor: it drops the file, hides the preview and removes
 * the path kept under the screen's image setting key.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** A long click on the preview takes the image off. */
class ImageLongClickListener implements View.OnLongClickListener {
    private final EditPostActivity activity;

    ImageLongClickListener(EditPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.tempFile = null;
        activity.pictureView.setVisibility(View.GONE);
        activity.appContext.removeSettings(activity.tempImageName);
        return true;
    }
}
