/*
 * ScrollView that stops intercepting touches inside a chosen child view. That view then handles
 * its own gestures, while touches elsewhere still scroll.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class OuterScrollView extends ScrollView {

	private View ignoreView;

    public View getIgnoreView() {
        return ignoreView;
    }

    public void setIgnoreView(View ignoreView) {
        this.ignoreView = ignoreView;
    }
    
	public OuterScrollView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public OuterScrollView(Context context) {
		super(context);
	}
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ignoreView == null || !isTouchInsideView(ignoreView, ev))
            return super.onInterceptTouchEvent(ev);
        
        // Not intercepting lets the touch reach the ignored view instead of scrolling this one.
        return false;
    }
    
    private boolean isTouchInsideView(View view, MotionEvent ev) {
        // Raw coordinates and getLocationOnScreen are both screen-based, so the check holds
        // regardless of scroll position or nesting.
        float x = ev.getRawX();
        float y = ev.getRawY();
        
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        int bottom = top + view.getHeight();
        
        // The bounds are strict, so a touch exactly on an edge counts as outside.
        return left < x && x < right && top < y && y < bottom;
    }
}
