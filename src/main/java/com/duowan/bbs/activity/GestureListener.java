package com.duowan.bbs.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import com.duowan.bbs.widget.ImageViewTouch;

/** A double tap zooms the current image in two times, or back; a drag moves a zoomed image. */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ImageZoomDialog owner;

    GestureListener(ImageZoomDialog owner) {
        this.owner = owner;
    }

    public boolean onDoubleTap(MotionEvent e) {
        ImageViewTouch image = ImageZoomDialog.currentImageView(owner);
        image.zoomTo(image.getScale() > 1f ? 1f : 2f);
        return true;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ImageViewTouch image = ImageZoomDialog.currentImageView(owner);
        if (image.getScale() > 1f) {
            image.panBy(-distanceX, -distanceY);
            return true;
        }
        return false;
    }
}
