package com.duowan.webapp.framework.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A "please wait" dialog: create() builds it, showLoading() shows it, dismiss() hides it.
 */
public class LoadingDialog {

	private final Context context;
	private ProgressDialog dialog;

	public LoadingDialog(Context context) {
		this.context = context;
	}

	public final LoadingDialog create() {
		dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		return this;
	}

	public final void showLoading() {
		dialog.show();
	}

	public final void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
