package com.duowan.webapp.ui;

import android.content.DialogInterface;

/** Cancel in the avatar source dialog: closes it. */
class PhotoDialogCancelListener implements DialogInterface.OnClickListener {
	PhotoDialogCancelListener(PersonalProfileActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
