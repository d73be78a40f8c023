/*
 * Two constructors take the bar from either a ThreadList or a ThreadListFragment; after the
 * slide-in ends, the bar's layout is set to the final width.
 */
package com.duowan.bbs.activity;

import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/** When the level bar has slid in, it keeps its final width. */
class ProgressAnimationListener implements Animation.AnimationListener {
    private final TextView bar;
    private final int width;

    ProgressAnimationListener(ThreadList owner, int width, int mode) {
        this.bar = owner.progressBarView;
        this.width = width;
    }

    ProgressAnimationListener(ThreadListFragment owner, int width, int mode) {
        this.bar = owner.progressBar;
        this.width = width;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The animation is cleared and new layout params are set, so the bar stays at width
        // instead of returning to its layout size; its height fills the parent.
        bar.clearAnimation();
        bar.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
