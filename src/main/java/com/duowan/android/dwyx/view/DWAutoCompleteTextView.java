/*
 * Auto-complete field that filters on any input, even empty text, and lets callers run a filter
 * pass on a chosen string.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class DWAutoCompleteTextView extends AutoCompleteTextView {

	public DWAutoCompleteTextView(Context context) {
		super(context);
	}

	public DWAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DWAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean enoughToFilter() {
		// Returning true removes the minimum-character threshold, so suggestions are filtered for
		// zero or more typed characters.
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedrect) {
		super.onFocusChanged(focused, direction, previouslyFocusedrect);
		if (focused && getAdapter() != null) {
		}
	}

	public void filterText(String str) {
		// Calls performFiltering directly with keyCode 0, using the given string instead of the
		// typed text.
		performFiltering(str, 0);
	}
}
