package com.duowan.webapp.ui;

import android.content.DialogInterface;

import com.duowan.bbs.AppContext;
import com.duowan.webapp.util.ToastUtils;

/** "Sure" in the clear-cache dialog: clears the caches, then measures them again. */
class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	private final PersonalCenterActivity activity;

	ClearCacheConfirmListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppContext.getInstance().clearCaches();
		ToastUtils.show("缓存已清理");
		new CacheSizeThread(activity).start();
	}
}
