package com.duowan.webapp.logic;

import android.content.Context;
import android.content.pm.PackageManager;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.util.AccountHelper;

import org.json.JSONObject;

/**
 * Asks the app server whether a newer version than the installed one exists. The answer's data
 * holds hasUpdate, version and url; it goes to the listener given at construction.
 */
public class ChannelController {

	static final String UPDATE_URL = "http://app.example/app/checkUpdate.do?version=";

	private final Context context;
	private final Listener<JSONObject> listener;

	public ChannelController(Context context, Listener<JSONObject> listener) {
		this.context = context;
		this.listener = listener;
	}

	public void checkUpdate() {
		String version = "0";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		AccountHelper.setLastCheckTime(System.currentTimeMillis());
		RequestManager.getQueue().add(new JsonObjectRequest(UPDATE_URL + version, null, listener));
	}
}
