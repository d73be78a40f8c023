/*
 * Handles the prefecture list response. The string is parsed into a JSON object whose data.list
 * becomes Prefecture items that replace the fragment's prefectures, then the adapter refreshes and
 * loading hides. A parse failure or a network error shows the reload button, and onFinish stops
 * the list's refresh.
 */
package com.duowan.webapp.ui.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.logic.model.Prefecture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Fills the prefecture list from {"data":{"list":[...]}}; on failure shows the reload button.
 */
class PrefectureListCallback extends Listener<String> {
	private final PrefectureMainFragment fragment;
	private final String deviceId;

	PrefectureListCallback(PrefectureMainFragment fragment, String deviceId) {
		this.fragment = fragment;
		this.deviceId = deviceId;
	}

	@Override
	public void onSuccess(String response) {
		if (!fragment.isAdded()) {
			return;
		}
		try {
			JsonObject data = new Gson().fromJson(response, JsonObject.class).getAsJsonObject("data");
			List<Prefecture> list = new Gson().fromJson(data.get("list"), new TypeToken<List<Prefecture>>() {}.getType());
			fragment.prefectures.clear();
			fragment.prefectures.addAll(list);
			fragment.adapter.notifyDataSetChanged();
			fragment.hideLoading();
		} catch (RuntimeException e) {
			fragment.showReloadButton();
		}
	}

	@Override
	public void onError(NetroidError error) {
		if (fragment.isAdded()) {
			fragment.showReloadButton();
		}
	}

	@Override
	public void onFinish() {
		if (fragment.isAdded()) {
			fragment.listView.stopRefresh();
		}
	}
}
