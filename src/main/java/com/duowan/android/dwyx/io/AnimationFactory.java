/*
 * Builds vertical slide animations for showing and hiding views. Every public factory delegates to
 * slide with a start and end offset measured in the view's own height, so the distance scales with
 * each bar or row. The returned animation keeps its end position and reports to the caller's
 * listener. Several factories give the same motion: createInAnimation matches bottomShowAnimation,
 * and createOutAnimation matches topHideAnimation.
 */
package com.duowan.android.dwyx.io;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of bars and scrolling rows, each over its own height.
 */
public class AnimationFactory {
    /**
     * Duration in milliseconds, shared by every animation built here.
     */
    private static final long DURATION = 300;

    /**
     * Offsets are fractions of the animated view's own height, and x stays at 0. For a 120 px bar,
     * fromY 1 starts 120 px lower and toY -1 ends 120 px higher.
     */
    private static Animation slide(float fromY, float toY, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        // Keeps the view drawn at toY once the animation ends. Without it a hidden bar would jump
        // back into sight.
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        return animation;
    }

    /** Comes up from below. */
    public static Animation createInAnimation(Context context, Animation.AnimationListener listener) {
        return slide(1f, 0f, listener);
    }

    /** Leaves upwards. */
    public static Animation createOutAnimation(Context context, Animation.AnimationListener listener) {
        return slide(0f, -1f, listener);
    }

    public static Animation topShowAnimation(Context context, Animation.AnimationListener listener) {
        // Starts one full height above the final spot and slides down into place.
        return slide(-1f, 0f, listener);
    }

    public static Animation topHideAnimation(Context context, Animation.AnimationListener listener) {
        return slide(0f, -1f, listener);
    }

    public static Animation bottomShowAnimation(Context context, Animation.AnimationListener listener) {
        return slide(1f, 0f, listener);
    }

    public static Animation bottomHideAnimation(Context context, Animation.AnimationListener listener) {
        // Ends one full height below, so a bottom bar leaves downwards.
        return slide(0f, 1f, listener);
    }
}
