package com.duowan.bbs.activity;

import android.view.View;

/** The header shows the current image at its own size again. */
class ImageZoomHeaderClickListener implements View.OnClickListener {
    private final ImageZoomDialog owner;

    ImageZoomHeaderClickListener(ImageZoomDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        ImageZoomDialog.currentImageView(owner).zoomTo(1f);
    }
}
