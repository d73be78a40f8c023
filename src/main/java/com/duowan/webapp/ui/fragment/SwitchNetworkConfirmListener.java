package com.duowan.webapp.ui.fragment;

import android.content.DialogInterface;

/**
 * The user accepts downloading the plugin over the mobile network.
 */
class SwitchNetworkConfirmListener implements DialogInterface.OnClickListener {

	private final LiveTemplateFragment fragment;

	SwitchNetworkConfirmListener(LiveTemplateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.setupBanner();
	}
}
