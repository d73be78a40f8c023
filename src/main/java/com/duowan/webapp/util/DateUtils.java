package com.duowan.webapp.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The articles' publish times ("2014-05-01 10:00") and how long ago they were. */
public final class DateUtils {

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

	private DateUtils() {
	}

	/** How long ago, such as "5 minutes ago" in the device language; the date for times more than a week ago. */
	public static String formatRelativeTime(Context context, Date date) {
		return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
				android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
	}
}
