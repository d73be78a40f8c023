/*
 * Turns the video view's touch gestures into player actions through the view's listener. A single
 * tap toggles the controls. A mostly vertical scroll steps the brightness when it starts on the
 * left half of the view and the volume when it starts on the right half. Each scroll event moves
 * one step, so a longer drag gives more steps.
 */
package com.duowan.webapp.common.player;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A tap toggles the controls; a vertical drag on the left half sets the brightness, on the right
 * half the volume.
 */
class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final VideoView view;

    PlayerGestureListener(VideoView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true takes the gesture, so the detector goes on to report taps and scrolls.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        view.listener.toggleControls();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A scroll with no start event, or one whose step is at least as wide as it is tall, is
        // left unhandled. For example, dx 3 and dy -10 counts as vertical.
        if (e1 == null || Math.abs(distanceY) <= Math.abs(distanceX)) {
            return false;
        }
        // distanceY is the old y minus the new y, so a positive value means the finger moved up.
        boolean up = distanceY > 0;
        // The half is decided by where the drag started, not where the finger is now.
        if (e1.getX() < view.getWidth() / 2) {
            if (up) {
                VideoView.increaseBrightness(view);
            } else {
                VideoView.decreaseBrightness(view);
            }
        } else {
            view.listener.onVolumeKey(up ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN);
        }
        return true;
    }
}
