package com.duowan.webapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's network connection.
 */
public final class NetworkUtils {

	private NetworkUtils() {
	}

	/** True when the active connection is a mobile (cellular) one. */
	public static boolean isMobileNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** True when there is a connected network. */
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 0 no network, 2 a 2G mobile network, 3 a faster mobile network, 4 Wi-Fi or another fixed network. */
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return 4;
		}
		switch (info.getSubtype()) {
		case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
		case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
		case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
		case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
		case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
			return 2;
		default:
			return 3;
		}
	}
}
