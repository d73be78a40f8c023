package com.duowan.webapp.ui;

import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;

import com.duowan.webapp.util.AccountHelper;

/** "Sure" in the unbind dialog: the platform is no longer bound and the list shows it. */
class UnbindClickListener implements DialogInterface.OnClickListener {
	private final BindingShareActivity activity;
	private final Platform platform;

	UnbindClickListener(BindingShareActivity activity, Platform platform) {
		this.activity = activity;
		this.platform = platform;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AccountHelper.setBound(platform, false);
		activity.platformAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
