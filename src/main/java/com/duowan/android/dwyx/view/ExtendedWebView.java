/*
 * WebView that exposes its vertical scroll range and whether it can still scroll up or down.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {

	public ExtendedWebView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public ExtendedWebView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public ExtendedWebView(Context context) {
		super(context);
	}

	public int getScrollRange() {
		// Returns the total content height from the protected computeVerticalScrollRange, not the
		// scrollable distance.
		return computeVerticalScrollRange();
	}

	public boolean canScrollInDirection(int direction) {
		int currentY = computeVerticalScrollOffset(); // 返回滚动条的current position。
		int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
		if (range == 0)
			return false;
		// A negative direction asks about scrolling up; anything else asks about scrolling down,
		// with the same last-pixel rule as ExtendedScrollView.
		if (direction < 0) {
			return currentY > 0;
		} else {
			return currentY < range - 1;
		}
	}
}
