/*
 * Parses the channel list response into OfflineData entries and starts the offline download run
 * with them.
 */
package com.duowan.webapp.logic.service;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.OfflineData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.List;

/**
 * The list of channel packages: the run starts on it.
 */
class ChannelListListener extends Listener<JSONArray> {

	private final OfflineDownloadService service;

	ChannelListListener(OfflineDownloadService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(JSONArray response) {
		// The TypeToken subclass keeps List<OfflineData> as the target type, which a plain
		// List.class would lose to erasure.
		List<OfflineData> list = new Gson().fromJson(response.toString(), new TypeToken<List<OfflineData>>() {
		}.getType());
		OfflineDownloadService.startOfflineDownload(service, list);
	}
}
