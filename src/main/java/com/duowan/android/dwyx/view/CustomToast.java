/*
 * Builds toasts from the toast_view layout instead of the platform view, with text in tips_msg and
 * an icon slot in tips_icon, centred vertically. Every makeText overload ends in the
 * CharSequence-and-duration version, which inflates and configures the view; setText and setIcon
 * then edit that view. show() cuts every toast short by cancelling it 600 ms after it appears.
 */
package com.duowan.android.dwyx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.webapp.R;

public class CustomToast extends Toast {

	public CustomToast(Context context) {
		super(context);
	}

	public static CustomToast makeText(Context context, CharSequence text) {
		return CustomToast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	@SuppressLint("InflateParams")
	public static CustomToast makeText(Context context, CharSequence text,
			int duration) {
		CustomToast result = new CustomToast(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.toast_view, null);
		TextView tv = (TextView) v.findViewById(R.id.tips_msg);
		tv.setText(text);

		result.setView(v);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);

		return result;
	}

	public static CustomToast makeText(Context context, int resId) {
		return CustomToast.makeText(context, resId, Toast.LENGTH_SHORT);
	}

	public static CustomToast makeText(Context context, int resId, int duration)
			throws Resources.NotFoundException {
		// An unknown resId makes getText throw Resources.NotFoundException before any toast is
		// created.
		return CustomToast.makeText(context, context.getResources().getText(
				resId), duration);
	}

	public void setIcon(int resId) {
		// Both checks throw when the toast has no view or its view lacks the expected child, e.g.
		// one built with the plain constructor.
		if (getView() == null) {
			throw new RuntimeException(
					"This Toast was not created with Toast.makeText()");
		}
		ImageView view = (ImageView) getView().findViewById(R.id.tips_icon);
		if (view == null) {
			throw new RuntimeException(
					"This Toast was not created with Toast.makeText()");
		}
		view.setImageResource(resId);
	}

	@Override
	public void setText(CharSequence s) {
		if (getView() == null) {
			throw new RuntimeException(
					"This Toast was not created with Toast.makeText()");
		}
		TextView tv = (TextView) getView().findViewById(R.id.tips_msg);
		if (tv == null) {
			throw new RuntimeException(
					"This Toast was not created with Toast.makeText()");
		}
		tv.setText(s);
	}

	@Override
	public void show() {
		super.show();
		// The Handler binds to the Looper of the thread calling show(), so show() must run on a
		// thread with a Looper, normally the main thread.
		Handler handler = new Handler();
		// Cancels after 600 ms whatever duration was set, so LENGTH_SHORT and LENGTH_LONG end as
		// the same brief flash.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				cancel();
			}
		}, 600);
	}

}
