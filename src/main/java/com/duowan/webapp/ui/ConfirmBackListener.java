/*
 * Closes the screen it is given after its dialog is dismissed.
 */
package com.duowan.webapp.ui;

import android.app.Activity;
import android.content.DialogInterface;

/** "Sure" in the leave-without-submitting dialog: closes the screen. */
class ConfirmBackListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ConfirmBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing first takes the dialog down before its screen finishes.
		dialog.dismiss();
		activity.finish();
	}
}
