package com.duowan.webapp.common.db;

import android.net.Uri;

/**
 * Addresses of the tables of DatabaseProvider.
 */
public final class DbContract {

	private DbContract() {
	}

	public static final Uri CHANNEL_URI = Uri.parse("content://com.duowan.webapp.database/Channel");
}
