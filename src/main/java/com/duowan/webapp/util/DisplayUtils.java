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

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	public static boolean isPhoneNumber(String phone) {
		return isValidPhone(phone);
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static int dipToPx(Context context, int dip) {
		return dpToPx(context, dip);
	}

	/** The web cookies the album server set (CookieManager), or null. */
	public static String getCookie(Context context) {
		return android.webkit.CookieManager.getInstance().getCookie("http://gameapp.platform.example");
	}

	public static String getDeviceId(Context context) {
		return com.yy.sdk.util.DeviceIdUtils.getDeviceId(context);
	}
}
