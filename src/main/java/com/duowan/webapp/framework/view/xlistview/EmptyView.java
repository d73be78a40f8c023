package com.duowan.webapp.framework.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Shown in place of an empty list; its reload_iv child offers a retry tap.
 */
public class EmptyView extends RelativeLayout {

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
