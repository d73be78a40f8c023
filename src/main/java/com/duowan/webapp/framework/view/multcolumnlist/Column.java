package com.duowan.webapp.framework.view.multcolumnlist;

import android.view.View;

/**
 * One column of a MultiColumnListView: the item views laid out at its left edge. An empty
 * column's top and bottom are the list's top padding.
 */
class Column {

	final MultiColumnListView list;
	private final int index;
	int width;
	int left;

	Column(MultiColumnListView list, int index) {
		this.list = list;
		this.index = index;
	}

	final int getIndex() {
		return index;
	}

	final int getWidth() {
		return width;
	}

	final int getLeft() {
		return left;
	}

	/** Whether the child belongs to this column. */
	boolean holds(View child) {
		return !list.isHeaderOrFooterView(child) && child.getLeft() == left && child.getBottom() > 0;
	}

	final int getTop() {
		int top = Integer.MAX_VALUE;
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (holds(child)) {
				top = Math.min(top, child.getTop());
			}
		}
		return top == Integer.MAX_VALUE ? list.getPaddingTop() : top;
	}

	final int getBottom() {
		int bottom = Integer.MIN_VALUE;
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (holds(child)) {
				bottom = Math.max(bottom, child.getBottom());
			}
		}
		return bottom == Integer.MIN_VALUE ? list.getPaddingTop() : bottom;
	}

	final void offset(int offset) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (holds(child)) {
				child.offsetTopAndBottom(offset);
			}
		}
	}

	/** Each layout pass places every view afresh, so nothing is carried over a sync. */
	final void startSync() {
	}

	final void finishSync() {
	}
}
