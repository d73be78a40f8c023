package com.duowan.bbs.activity;

import android.view.MotionEvent;
import android.view.View;

/** Hands the pager's touches to the zoom detectors; a zoomed image keeps them from the pager. */
class ImageZoomTouchListener implements View.OnTouchListener {
    private final ImageZoomDialog owner;

    ImageZoomTouchListener(ImageZoomDialog owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        owner.scaleDetector.onTouchEvent(event);
        boolean used = owner.gestureDetector != null && owner.gestureDetector.onTouchEvent(event);
        return used || owner.imageAdapter.getCount() > 0 && ImageZoomDialog.currentImageView(owner).getScale() > 1f;
    }
}
