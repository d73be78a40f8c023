package com.duowan.webapp.framework.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Covers a list with a spinning progress while its first page loads.
 */
public class LoadingView extends FrameLayout {

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
