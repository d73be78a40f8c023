/*
 * Keeps the live plugin file in the app's internal files directory, fetches it through the shared
 * file downloader, and opens a room by sending a VIEW intent. The plugin counts as present once
 * its file has any bytes.
 */
package com.duowan.webapp.common.live;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.AppComponents;

import java.io.File;

/**
 * The live plugin: downloaded once into the app's files, then handed each room to play.
 */
public final class LiveRequestHelper {

	static final String PLUGIN_URL = "http://live.example/plugin/live_plugin.apk";

	private LiveRequestHelper() {
	}

	static File pluginFile(Context context) {
		return new File(context.getFilesDir(), "live_plugin.apk");
	}

	public static boolean isAvailable(Context context) {
		// File.length() gives 0 for a file that is missing, so a missing file and an empty file
		// both count as not available.
		return pluginFile(context).length() > 0;
	}

	public static void download(Context context, Listener<Void> listener) {
		// Downloads PLUGIN_URL to the same path that isAvailable checks, and reports the outcome
		// to the listener.
		AppComponents.getInstance().getFileDownloader().add(pluginFile(context).getAbsolutePath(), PLUGIN_URL, listener);
	}

	public static void startLive(Context context, LiveRequest request) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("yylive://" + request.sid + "/" + request.subSid));
		intent.putExtra("type", request.type);
		intent.putExtra("snapshot", request.snapshot);
		intent.putExtra("username", request.username);
		intent.putExtra("password", request.password);
		context.startActivity(intent);
	}
}
