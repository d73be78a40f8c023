package com.duowan.webapp.common.log;

import android.util.Log;

/**
 * Writes the app's log lines.
 */
public final class Logger {

	private Logger() {
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}
}
