package com.duowan.webapp.framework.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Fluent builder of the app's alert dialogs. show() builds and shows the dialog and returns the
 * builder, which keeps it for dismiss(). The negative button is always "cancel".
 */
public class AlertDialogBuilder {

	private final AlertDialog.Builder builder;
	private RelativeLayout.LayoutParams layoutParams;
	private DialogInterface.OnDismissListener dismissListener;
	private AlertDialog dialog;

	public AlertDialogBuilder(Context context) {
		this.builder = new AlertDialog.Builder(context);
	}

	public final AlertDialogBuilder setTitle(int titleId) {
		builder.setTitle(titleId);
		return this;
	}

	public final AlertDialogBuilder setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public final AlertDialogBuilder setMessage(int messageId) {
		builder.setMessage(messageId);
		return this;
	}

	public final AlertDialogBuilder setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	public final AlertDialogBuilder setView(View view) {
		builder.setView(view);
		return this;
	}

	public final AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(textId, listener);
		return this;
	}

	public final AlertDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(android.R.string.cancel, listener);
		return this;
	}

	public final AlertDialogBuilder setItems(String[] items, DialogInterface.OnClickListener listener) {
		builder.setItems(items, listener);
		return this;
	}

	public final AlertDialogBuilder setSingleChoiceItems(String[] items, int checkedItem, DialogInterface.OnClickListener listener) {
		builder.setSingleChoiceItems(items, checkedItem, listener);
		return this;
	}

	/** Width and height of the dialog's window. */
	public final AlertDialogBuilder setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
		return this;
	}

	public final AlertDialogBuilder setCancelListener(DialogInterface.OnCancelListener listener) {
		builder.setOnCancelListener(listener);
		return this;
	}

	public final AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
		return this;
	}

	public final AlertDialogBuilder show() {
		dialog = builder.create();
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		dialog.show();
		if (layoutParams != null) {
			dialog.getWindow().setLayout(layoutParams.width, layoutParams.height);
		}
		return this;
	}

	public final boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public final void dismiss() {
		if (isShowing()) {
			dialog.dismiss();
		}
	}
}
