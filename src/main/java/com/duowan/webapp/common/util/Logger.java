package com.duowan.webapp.common.util;

import android.util.Log;

/**
 * Writes the app's log lines.
 */
public final class Logger {

	private Logger() {
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
