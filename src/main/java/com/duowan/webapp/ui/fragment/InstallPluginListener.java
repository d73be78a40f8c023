package com.duowan.webapp.ui.fragment;

import android.content.DialogInterface;

/**
 * The user wants the live plugin: builds the progress dialog, then downloads (asking first on a mobile network).
 */
class InstallPluginListener implements DialogInterface.OnClickListener {

	private final LiveTemplateFragment fragment;

	InstallPluginListener(LiveTemplateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LiveTemplateFragment.buildProgressDialog(fragment);
		LiveTemplateFragment.confirmNetworkThenLoad(fragment);
	}
}
