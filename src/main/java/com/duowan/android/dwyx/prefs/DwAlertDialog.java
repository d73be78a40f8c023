/*
 * Dialog in the DWAlertDialog style whose content is a DWAlertDialogView built in onCreate from
 * the stored title, message, button texts and mode. Constructors fill defaults from string
 * resources: app_name as title, comfirm for the positive button and cancel for the negative one.
 * Either button dismisses the dialog before calling the matching AlertCallback method, and a null
 * callback only dismisses.
 */
package com.duowan.android.dwyx.prefs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.duowan.android.dwyx.view.DWAlertDialogView;
import com.duowan.webapp.R;

public class DwAlertDialog extends Dialog {
	private Context context;
	private String message;
	private String positiveText;
	private String title;
	private String negativeText;
	private int mode;
	private AlertCallback callback;

	public DwAlertDialog(Context context) {
		this(context, null);
	}

	public DwAlertDialog(Context context, AlertCallback callback) {
		// Title is app_name, message null and mode 0, with both button texts from resources.
		this(context, context.getResources().getString(R.string.app_name), null, 0, callback);
	}

	/**
	 * Leaves message null and mode 0; the positive text is always the comfirm string.
	 */
	public DwAlertDialog(Context context, String title, String negativeText, AlertCallback callback) {
		super(context, R.style.DWAlertDialog);
		this.context = context;
		this.title = title;
		this.positiveText = context.getResources().getString(R.string.comfirm);
		this.negativeText = negativeText;
		this.callback = callback;
	}

	/**
	 * The negative text is fixed to the cancel string and mode stays 0.
	 */
	public DwAlertDialog(Context context, String title, String message, String positiveText, AlertCallback callback) {
		super(context, R.style.DWAlertDialog);
		this.context = context;
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = context.getResources().getString(R.string.cancel);
		this.callback = callback;
	}

	public DwAlertDialog(Context context, String title, String message, int mode, AlertCallback callback) {
		super(context, R.style.DWAlertDialog);
		this.context = context;
		this.title = title;
		this.message = message;
		this.positiveText = context.getResources().getString(R.string.comfirm);
		this.negativeText = context.getResources().getString(R.string.cancel);

		this.mode = mode;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fields are read only here, so setters called after the dialog's first creation do not
		// change the view already shown.
		DWAlertDialogView alertDialogView = new DWAlertDialogView(context);
		alertDialogView.setTitle(title);
		alertDialogView.setMessage(message);
		alertDialogView.setPositiveText(positiveText);
		alertDialogView.setNegativeText(negativeText);
		alertDialogView.setMode(mode);
		alertDialogView.setCallback(new DWAlertDialogView.AlertDialogCallback() {

			@Override
			public void onPositiveClick() {
				// The dialog is dismissed first, so it is already closing when onPositive runs;
				// the same order holds for onNegative.
				dismiss();
				if (callback != null) {
					callback.onPositive();
				}
			}

			@Override
			public void onNegativeClick() {
				dismiss();
				if (callback != null) {
					callback.onNegative();
				}

			}
		});
		setContentView(alertDialogView);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPositiveText(String positiveText) {
		this.positiveText = positiveText;
	}

	public void setNegativeText(String negativeText) {
		this.negativeText = negativeText;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setCallback(AlertCallback callback) {
		this.callback = callback;
	}

	public interface AlertCallback {
		public void onPositive();

		public void onNegative();
	}
}
