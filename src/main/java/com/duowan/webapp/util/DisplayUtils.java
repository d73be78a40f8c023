package com.duowan.webapp.util;

import android.content.Context;
import android.os.Environment;

/**
 * Screen and storage helpers.
 */
public final class DisplayUtils {

	private DisplayUtils() {
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static int dipToPx(Context context, int dip) {
		return dpToPx(context, dip);
	}
}
