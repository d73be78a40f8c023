package com.duowan.webapp.ui;

import android.content.DialogInterface;

/** "Sure" under the empty-feedback notice: only closes the notice. */
class EmptySubmitListener implements DialogInterface.OnClickListener {
	EmptySubmitListener(SuggestionFeedbackActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
