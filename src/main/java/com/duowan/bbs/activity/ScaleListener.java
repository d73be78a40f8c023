/*
 * Zooms the image shown in ImageZoomDialog by each pinch step.
 */
package com.duowan.bbs.activity;

import android.view.ScaleGestureDetector;
import com.duowan.bbs.widget.ImageViewTouch;

/** Pinching zooms the current image. */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final ImageZoomDialog owner;

    ScaleListener(ImageZoomDialog owner) {
        this.owner = owner;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        ImageViewTouch image = ImageZoomDialog.currentImageView(owner);
        // The factor is relative to the previous scale event, so multiplying compounds the steps.
        // For example, scale 2.0 times factor 1.1 gives 2.2.
        image.zoomTo(image.getScale() * detector.getScaleFactor());
        return true;
    }
}
