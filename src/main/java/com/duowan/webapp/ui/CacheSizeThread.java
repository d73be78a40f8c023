package com.duowan.webapp.ui;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/** Measures the caches that clearing removes (files, cache and external cache folders) and hands the size in MB on. */
class CacheSizeThread extends Thread {
	private final PersonalCenterActivity activity;

	CacheSizeThread(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	static long size(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long total = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				total += size(child);
			}
		}
		return total;
	}

	@Override
	public void run() {
		Context context = activity.getApplicationContext();
		long bytes = size(context.getFilesDir()) + size(context.getCacheDir()) + size(context.getExternalCacheDir());
		String mb = new DecimalFormat("0.##").format(bytes / 1048576.0);
		activity.handler.obtainMessage(1, mb + "M").sendToTarget();
	}
}
