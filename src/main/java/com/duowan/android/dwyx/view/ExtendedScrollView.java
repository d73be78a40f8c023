/*
 * ScrollView that reports whether it can still scroll up or down. It also stores a flip listener,
 * a web view reference and a flipEnabled flag for use elsewhere.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ExtendedScrollView extends ScrollView {

	public interface OnFlipListener {

		public void onFlipUp();

		public void onFlipDown();

		public boolean isAtTop();

		public boolean isAtBottom();
	}

	private OnFlipListener flipListener;
	public ExtendedWebView webView;

	public boolean flipEnabled = false;

	public ExtendedScrollView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public ExtendedScrollView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public ExtendedScrollView(Context context) {
		super(context);
	}

	public boolean canScrollInDirection(int direction) {
		int currentY = computeVerticalScrollOffset(); // 返回滚动条的current position。
		// range is the scrollable distance: total content height minus visible height. 0 means the
		// content fits, so neither direction scrolls.
		int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
		if (range == 0)
			return false;
		if (direction < 0) {
			return currentY > 0;
		} else {
			// The last pixel counts as the end: with a range of 600, an offset of 599 already
			// returns false.
			return currentY < range - 1;
		}
	}

	public void setOnFlipListener(OnFlipListener flipListener) {
		this.flipListener = flipListener;
	}
}
