package com.duowan.webapp.common.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

/** The push service's settings: the manifest's meta-data (api_key), whether the device is bound, and a log of the service's answers. */
public final class PushConfig {

	/** One line per push service callback, newest last. */
	public static String logText = "";

	private PushConfig() {
	}

	/** The manifest meta-data value under this name, or null. */
	public static String getMetaValue(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			return meta == null ? null : meta.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void setBound(Context context, boolean bound) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("push_bound", bound).commit();
	}
}
