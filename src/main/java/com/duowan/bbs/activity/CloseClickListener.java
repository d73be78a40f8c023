/*
 * Calls finish on the owning ImageDialog when the attached view is clicked, closing the viewer.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Closes the image viewer. */
class CloseClickListener implements View.OnClickListener {
    private final ImageDialog owner;

    CloseClickListener(ImageDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
