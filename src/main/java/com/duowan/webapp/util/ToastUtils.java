package com.duowan.webapp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One short toast at a time, shown with the application context given to init.
 */
public final class ToastUtils {

	private static final ToastUtils instance = new ToastUtils();
	private static Context context;
	private static Toast toast;

	private ToastUtils() {
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void init() {
	}

	public static ToastUtils getInstance() {
		return instance;
	}

	/** Replaces the toast on screen, if any, with this text. */
	public static void show(String text) {
		cancel();
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
