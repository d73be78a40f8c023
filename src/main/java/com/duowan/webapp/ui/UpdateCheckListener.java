/*
 * Reads the update check's JSON answer for AboutActivity. The data object's hasUpdate flag picks
 * the branch: if set, the version goes into a toast and, through the given CommonInitializer, into
 * a notification whose intent views data.url. If not set, a latest-version toast appears. A
 * missing data object is treated like a network failure.
 */
package com.duowan.webapp.ui;

import android.content.Intent;
import android.net.Uri;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.R;
import com.duowan.webapp.common.CommonInitializer;
import com.duowan.webapp.util.ToastUtils;

import org.json.JSONObject;

/** The update check's answer on the about screen: a newer version becomes a notification that opens its download. */
class UpdateCheckListener extends Listener<JSONObject> {
	private final AboutActivity activity;
	private final CommonInitializer notifier;

	UpdateCheckListener(AboutActivity activity, CommonInitializer notifier) {
		this.activity = activity;
		this.notifier = notifier;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		if (data == null) {
			// onError does not read its argument, so null can be passed here.
			onError(null);
		} else if (data.optBoolean("hasUpdate")) {
			String text = activity.getString(R.string.update_found, data.optString("version"));
			ToastUtils.show(text);
			// The notification is titled with the check_version string and carries the same text
			// as the toast.
			notifier.showNotification(activity.getString(R.string.check_version), text, activity,
					new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("url"))));
		} else {
			ToastUtils.show(activity.getString(R.string.update_latest));
		}
	}

	@Override
	public void onError(NetroidError error) {
		ToastUtils.show(activity.getString(R.string.update_failed));
	}
}
