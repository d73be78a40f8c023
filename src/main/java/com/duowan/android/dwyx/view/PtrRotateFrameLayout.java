/*
 * Pull-to-refresh frame in which every constructor creates a PtrRotateHeader, installs it as the
 * header view and registers it as a UI handler, so it receives the pull and refresh callbacks.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrRotateFrameLayout extends PtrFrameLayout {

	private PtrRotateHeader header;

	public PtrRotateFrameLayout(Context context) {
		super(context);
		initHeader();
	}

	public PtrRotateFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
	}

	public PtrRotateFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
	}

	private void initHeader() {
		header = new PtrRotateHeader(getContext());
		setHeaderView(header);
		addPtrUIHandler(header);
	}

	public PtrRotateHeader getHeader() {
		return header;
	}
}
