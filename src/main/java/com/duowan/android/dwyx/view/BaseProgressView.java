/*
 * Wraps a LoadingDialog created for each view. Cancelling the dialog calls onProgressCancelled,
 * which does nothing here and can be overridden by subclasses. dismissSafely closes the dialog
 * only while the hosting Activity is not gone.
 */
package com.duowan.android.dwyx.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.duowan.android.dwyx.prefs.LoadingDialog;

public class BaseProgressView extends LinearLayout {

	public LoadingDialog progressDialog;

	public BaseProgressView(Context context) {
		this(context, null);
	}

	public BaseProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressDialog = new LoadingDialog(getContext());
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				onProgressCancelled();
			}
		});
	}

	public void dismissSafely() {
		if (!isActivityDestroyed()) {
			dismissProgress();
		}
	}

	@SuppressLint("NewApi")
	public boolean isActivityDestroyed() {
		boolean isActivityDestroyed = false;
		if (getContext() instanceof Activity) {
			// On API 17 and above, isDestroyed replaces the isFinishing result, so a finishing but
			// not yet destroyed Activity counts as alive there. A context that is not an Activity
			// always yields false.
			isActivityDestroyed = ((Activity) getContext()).isFinishing();
			if (Build.VERSION.SDK_INT >= 17)
				isActivityDestroyed = ((Activity) getContext()).isDestroyed();
		}
		return isActivityDestroyed;
	}

	public void dismissProgress() {
		// Dismissing only while showing makes repeated calls harmless.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void onProgressCancelled() {
	}
}
