package com.duowan.webapp.ui;

import android.app.Activity;
import android.view.View;

/** "Cancel" in the continue-offline dialog: it closes. */
class NegativeClickListener implements View.OnClickListener {
	private final Activity activity;

	NegativeClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
