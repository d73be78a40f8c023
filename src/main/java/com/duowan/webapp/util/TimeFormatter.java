/*
 * Formats a Date as 24-hour "year-month-day hour:minute" text.
 */
package com.duowan.webapp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formats shown in lists. */
public final class TimeFormatter {

	private TimeFormatter() {
	}

	public static final class DateFormats {
		private DateFormats() {
		}

		/** For example "2014-05-09 14:05". */
		public static String format(Date date) {
			// A fresh SimpleDateFormat per call, since one instance is not safe to share across
			// threads.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
		}
	}
}
