/*
 * Builds the content of an alert dialog from a layout: a title, an optional message and up to two
 * buttons whose clicks go to an AlertDialogCallback. setMode picks which buttons, and the gap
 * between them, are shown. The setters fill in the texts after construction.
 */
package com.duowan.android.dwyx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.webapp.R;

public class DWAlertDialogView extends LinearLayout {

	public static final int MODE_BOTH = 0;
	public static final int MODE_POSITIVE_ONLY = 1;
	public static final int MODE_NEGATIVE_ONLY = 2;

	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;

	private AlertDialogCallback callback;

	public interface AlertDialogCallback {
		public void onPositiveClick();

		public void onNegativeClick();
	}

	@SuppressLint("InflateParams")
	public DWAlertDialogView(Context context) {
		super(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.alertdialog_view, null);
		// The content width is AppConstants.SCREEN_WIDTH minus 55, and its height wraps the
		// content.
		addView(contentView, new LinearLayout.LayoutParams(AppConstants.SCREEN_WIDTH - 55,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		messageView = (TextView) findViewById(R.id.tv_message);
		positiveButton = (Button) findViewById(R.id.btn_positive);
		positiveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback is read at click time, so it can be set after construction. With
				// none set, clicks do nothing.
				if (callback != null)
					callback.onPositiveClick();
			}
		});
		negativeButton = (Button) findViewById(R.id.btn_negative);
		negativeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null)
					callback.onNegativeClick();
			}
		});
	}

	public void setMode(int mode) {
		switch (mode) {
		case MODE_POSITIVE_ONLY:
			positiveButton.setVisibility(View.VISIBLE);
			negativeButton.setVisibility(View.GONE);
			findViewById(R.id.button_gap_view).setVisibility(View.GONE);
			break;

		case MODE_NEGATIVE_ONLY:
			positiveButton.setVisibility(View.GONE);
			negativeButton.setVisibility(View.VISIBLE);
			findViewById(R.id.button_gap_view).setVisibility(View.GONE);
			break;

		case MODE_BOTH:
		// Any unknown mode value falls through to showing both buttons and the gap.
		default:
			positiveButton.setVisibility(View.VISIBLE);
			negativeButton.setVisibility(View.VISIBLE);
			findViewById(R.id.button_gap_view).setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setCallback(AlertDialogCallback callback) {
		this.callback = callback;
	}

	public void setTitle(String title) {
		// When StringUtils.isEmpty(title) is true, the title keeps whatever text it already had.
		if (!StringUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	public void setMessage(String message) {
		// An empty or null message hides the message view and its gap and shows the title gap. A
		// later non-empty message does not show them again, since nothing here restores their
		// visibility.
		if (StringUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
			findViewById(R.id.title_gap_view).setVisibility(View.VISIBLE);
			findViewById(R.id.message_gap_view).setVisibility(View.GONE);
		}
		// Runs for empty messages too, so the hidden message view still receives the text.
		messageView.setText(message);
	}

	public void setPositiveText(String str) {
		positiveButton.setText(str);
	}

	public void setNegativeText(String str) {
		negativeButton.setText(str);
	}

}
