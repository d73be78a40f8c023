package com.duowan.webapp.framework.ui;

import android.widget.PopupWindow;

/**
 * Hears the column editor close; each change made in it has already rebuilt the tabs.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final BaseModuleFragment fragment;

	PopupDismissListener(BaseModuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
	}
}
