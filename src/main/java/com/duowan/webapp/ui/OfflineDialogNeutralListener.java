/*
 * Any click on the view this listener is set on finishes the activity it was built with.
 */
package com.duowan.webapp.ui;

import android.app.Activity;
import android.view.View;

/** The network-changed dialog's middle button: it closes. */
class OfflineDialogNeutralListener implements View.OnClickListener {
	private final Activity activity;

	OfflineDialogNeutralListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No broadcast is sent here, so the stopped run is not resumed.
		activity.finish();
	}
}
