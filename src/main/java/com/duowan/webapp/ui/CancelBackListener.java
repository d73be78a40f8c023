package com.duowan.webapp.ui;

import android.content.DialogInterface;

/** Cancelling the leave-without-submitting dialog keeps the feedback screen open. */
class CancelBackListener implements DialogInterface.OnCancelListener {
	CancelBackListener(SuggestionFeedbackActivity activity) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
