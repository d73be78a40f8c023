/*
 * Watches for double taps on the dialog's image and flips its scale between 1 and 2 on both axes.
 */
package com.duowan.bbs.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** A double tap zooms the image in two times, or back. */
class ZoomTouchListener implements View.OnTouchListener {
    private final ImageDialog owner;
    private GestureDetector detector;

    ZoomTouchListener(ImageDialog owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // The detector is built lazily on the first touch and then reused; owner serves as its
        // Context.
        if (detector == null) {
            detector = new GestureDetector(owner, new GestureDetector.SimpleOnGestureListener() {
                public boolean onDoubleTap(MotionEvent e) {
                    // For example, at scale 2 a double tap returns the image to 1, and at 1 or
                    // less it goes to 2.
                    float scale = owner.imageView.getScaleX() > 1f ? 1f : 2f;
                    owner.imageView.setScaleX(scale);
                    owner.imageView.setScaleY(scale);
                    return true;
                }
            });
        }
        // Returns what the detector reports, so only the events it handled are consumed.
        return detector.onTouchEvent(event);
    }
}
