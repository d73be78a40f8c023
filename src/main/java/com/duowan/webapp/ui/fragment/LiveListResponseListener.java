/*
 * Handles the live room list response. The JSON array under data.list is parsed by Gson into Live
 * objects that replace fragment.lives, and the adapter refreshes. Success and error both end in
 * done, which stops the refresh, hides loading and shows the empty view if no room is left.
 */
package com.duowan.webapp.ui.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.logic.model.Live;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The live rooms of the channel's game ({"data":{"list":[Live]}}) replace the list.
 */
class LiveListResponseListener extends Listener<JSONObject> {

	private final LiveTemplateFragment fragment;
	private final String deviceId;

	LiveListResponseListener(LiveTemplateFragment fragment, String deviceId) {
		this.fragment = fragment;
		this.deviceId = deviceId;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (!fragment.isAdded()) {
			return;
		}
		// A null response, or a missing data or list, clears the rooms without refilling them, so
		// done then shows the empty view.
		JSONObject data = response == null ? null : response.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("list");
		fragment.lives.clear();
		if (list != null) {
			List<Live> lives = new Gson().fromJson(list.toString(), new TypeToken<List<Live>>() {
			}.getType());
			fragment.lives.addAll(lives);
		}
		fragment.liveAdapter.notifyDataSetChanged();
		done();
	}

	@Override
	public void onError(NetroidError error) {
		if (fragment.isAdded()) {
			done();
		}
	}

	private void done() {
		fragment.stopRefresh();
		fragment.hideLoading();
		if (fragment.lives.isEmpty()) {
			fragment.showEmpty();
		}
	}
}
