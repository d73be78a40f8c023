/*
 * Handles the JSON answer to a pushed-video request. It reads data.info, maps that object with
 * Gson onto the activity's video2 field, and then has the activity update its definition colors.
 */
package com.duowan.webapp.ui;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.Video;
import com.duowan.webapp.util.ToastUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/** A pushed video loaded by id (the answer's data.info): it becomes the page's video. */
class PushVideoDetailListener extends Listener<JSONObject> {

	private final VideoDetailActivity activity;

	PushVideoDetailListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		// A missing data object and a missing info object both end in onError, so the user sees
		// the same not-network toast for either.
		JSONObject info = data == null ? null : data.optJSONObject("info");
		if (info == null) {
			onError(null);
			return;
		}
		activity.video2 = new Gson().fromJson(info.toString(), Video.class);
		activity.updateDefinitionColors();
	}

	@Override
	public void onError(NetroidError error) {
		// The error argument is not read, which lets onSuccess pass null here.
		ToastUtils.show(activity.getString(R.string.not_network));
	}
}
