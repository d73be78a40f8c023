package com.duowan.webapp;

import android.widget.PopupWindow;

/**
 * The toolbox closed: its icon is no longer selected.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final MainFragmentTabActivity activity;

	PopupDismissListener(MainFragmentTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.topReturnIcon.setSelected(false);
	}
}
