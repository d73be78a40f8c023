/*
 * Extends ViewPager with a switch that turns page swiping off, by declining both to intercept and
 * to handle touches. It also never intercepts touches that land on one chosen view.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager whose swiping can be switched off (setScanScroll(false)), and which leaves touches
 * that start on the ignored view to that view.
 */
public class ScrollableViewPager extends ViewPager {
    private boolean scanScroll = true;
    private View ignoreView;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    public void setIgnoreView(View ignoreView) {
        this.ignoreView = ignoreView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture to the child views. The ignored view's bounds are
        // checked in screen coordinates.
        if (!scanScroll || (ignoreView != null && isTouchInside(ignoreView, ev))) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While swiping is off, touches are reported as unhandled and never reach ViewPager's drag
        // handling.
        return scanScroll && super.onTouchEvent(ev);
    }

    private static boolean isTouchInside(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        // The comparisons are strict, so a touch exactly on the view's edge counts as outside.
        return x > location[0] && x < location[0] + view.getWidth()
                && y > location[1] && y < location[1] + view.getHeight();
    }
}
