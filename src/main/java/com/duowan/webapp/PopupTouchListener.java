package com.duowan.webapp;

import android.view.View;

/**
 * A tap beside the toolbox grid closes the toolbox.
 */
class PopupTouchListener implements View.OnClickListener {

	private final MainFragmentTabActivity activity;

	PopupTouchListener(MainFragmentTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toolboxPopup.dismiss();
	}
}
