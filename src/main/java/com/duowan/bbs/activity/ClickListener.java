/*
 * Calls finish on the owning ImageZoomDialog when the attached view is clicked, closing the
 * viewer.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Closes the image viewer. */
class ClickListener implements View.OnClickListener {
    private final ImageZoomDialog owner;

    ClickListener(ImageZoomDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
