/*
 * Dialog button handler that only dismisses its dialog; the fragment passed to its constructor is
 * not stored.
 */
package com.duowan.webapp.ui.fragment;

import android.content.DialogInterface;

/**
 * Closes the live screen's notice.
 */
class SwitchNetworkCancelListener implements DialogInterface.OnClickListener {

	SwitchNetworkCancelListener(LiveTemplateFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
