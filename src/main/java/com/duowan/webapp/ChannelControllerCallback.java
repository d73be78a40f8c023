/*
 * Handles the update check's JSON answer: when its data object reports hasUpdate, it posts a
 * notification whose tap opens the given url.
 */
package com.duowan.webapp;

import android.content.Intent;
import android.net.Uri;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.common.CommonInitializer;

import org.json.JSONObject;

/**
 * The update check's answer: a newer version is announced by a notification that opens its download.
 */
class ChannelControllerCallback extends Listener<JSONObject> {

	private final MainFragmentTabActivity activity;
	private final CommonInitializer initializer;

	ChannelControllerCallback(MainFragmentTabActivity activity, CommonInitializer initializer) {
		this.activity = activity;
		this.initializer = initializer;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// A null response, a missing data object, or a hasUpdate that is false or absent all end
		// without any notice.
		JSONObject data = response == null ? null : response.optJSONObject("data");
		if (data == null || !data.optBoolean("hasUpdate")) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("url")));
		// The text fills the version into the update_found string; showNotification adds the
		// notification's id to the intent.
		initializer.showNotification(activity.getString(R.string.check_version),
				activity.getString(R.string.update_found, data.optString("version")), activity, intent);
	}
}
