package com.duowan.webapp.ui.fragment;

import android.content.DialogInterface;

/**
 * Closes the plugin download's progress dialog; its progress is no longer shown.
 */
class CancelDownloadListener implements DialogInterface.OnClickListener {

	private final LiveTemplateFragment fragment;

	CancelDownloadListener(LiveTemplateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.progressDialog = null;
		dialog.dismiss();
	}
}
