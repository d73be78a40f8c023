package com.duowan.webapp.ui;

import android.content.DialogInterface;

/** Cancel in the clear-cache dialog: the caches stay. */
class ClearCacheCancelListener implements DialogInterface.OnClickListener {
	ClearCacheCancelListener(PersonalCenterActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
