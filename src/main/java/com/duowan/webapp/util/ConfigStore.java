package com.duowan.webapp.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the configuration files that ship in the app's assets.
 */
public final class ConfigStore {

	private ConfigStore() {
	}

	/** The asset's text (UTF-8), or "" when it can't be read. */
	public static String readAsset(String name, Context context) {
		try {
			InputStream in = context.getAssets().open(name);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return "";
		}
	}

	public static String readConfig(String name, Context context) {
		return readAsset(name, context);
	}

	public static String getConfig(String name, Context context) {
		return readAsset(name, context);
	}
}
