package com.duowan.webapp.ui;

import android.content.DialogInterface;

/** Cancelling the unbind dialog keeps the binding. */
class CancelClickListener implements DialogInterface.OnCancelListener {
	CancelClickListener(BindingShareActivity activity) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
