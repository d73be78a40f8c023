/*
 * Provides a centered loading dialog built from the progress_dialog_view layout, with a spinner, a
 * tip icon and a message. All constructors lead to the (Context, String, int) one, which inflates
 * the layout, binds the three views once, centers the window and makes the dialog non-cancelable.
 * The setters then change those bound views. `showTip` swaps the spinner for the icon to show a
 * result message.
 */
package com.duowan.android.dwyx.prefs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.webapp.R;

public class LoadingDialog extends Dialog {

	private TextView messageView;
	private ProgressBar progressBar;
	private ImageView iconView;

	/**
	 * Read only in the constructor; setDismissible changes the dialog itself, not this field.
	 */
	private boolean cancelable = false;
	private Context context;

	/**
	 * Resolves the string id and applies ProgressDialogTheme.
	 */
	public LoadingDialog(Context context, int msg) {
		this(context, context.getResources().getString(msg), R.style.ProgressDialogTheme);
	}

	public LoadingDialog(Context context) {
		this(context, R.string.loading);
	}

	public LoadingDialog(Context context, String message, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.progress_dialog_view);
		messageView = (TextView) findViewById(R.id.id_tv_loadingmsg);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		iconView = (ImageView) findViewById(R.id.iv_tip_icon);
		messageView.setText(message);
		getWindow().getAttributes().gravity = Gravity.CENTER;

		setCancelable(cancelable);

	}

	public LoadingDialog(Context context, int message, int theme) {
		this(context, context.getResources().getString(message), theme);
	}

	public void setMessage(int message) {
		String msg = context.getResources().getString(message);
		// An empty string resource hides the message view instead of showing a blank line.
		if (msg == null || msg.equals("")) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(msg);
		}
	}

	public void setMessage(String message) {
		if (message == null || message.equals("")) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
	}

	/**
	 * Turns the loading state into a tip state: hides the spinner and shows whatever image the
	 * icon view holds, from setIconResource or the layout.
	 */
	public void showTip(int message) {
		setProgressVisibility(View.GONE);
		setIconVisibility(View.VISIBLE);
		setMessage(message);
	}
	
	private void setProgressVisibility(int visibility) {
		progressBar.setVisibility(visibility);
	}
	
	public void setIconResource(int resId) {
		iconView.setImageResource(resId);
	}
	
	private void setIconVisibility(int visibility) {
		 iconView.setVisibility(visibility);
	}

	/**
	 * An empty body, so focus changes cause no action in this dialog.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	/**
	 * The message, spinner and icon fields still point at the views found in the constructor; they
	 * are not looked up again in the new layout.
	 */
	public void setLayoutResource(int resId) {
		setContentView(resId);
	}

	public void setGravity(int gravity) {
		getWindow().getAttributes().gravity = gravity;
	}

	public void setDismissible(boolean flag) {
		setCancelable(flag);
	}

	public void setDialogTheme(int theme) {
		getContext().setTheme(theme);
	}

	/**
	 * Despite its name, this toggles the progress bar, not the icon image view.
	 */
	public void setShowLoadingIcon(boolean show) {
		setProgressVisibility(show ? View.VISIBLE : View.GONE);
	}

}
