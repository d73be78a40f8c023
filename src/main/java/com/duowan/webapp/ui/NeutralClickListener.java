/*
 * Any click on the view this listener is set on finishes the activity it was built with.
 */
package com.duowan.webapp.ui;

import android.app.Activity;
import android.view.View;

/** The continue-offline dialog's middle button: it closes. */
class NeutralClickListener implements View.OnClickListener {
	private final Activity activity;

	NeutralClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No result is set before finishing, so the caller sees the default cancelled result.
		activity.finish();
	}
}
