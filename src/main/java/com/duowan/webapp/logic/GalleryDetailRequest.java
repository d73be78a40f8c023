/*
 * Fetches a gallery's detail and binds the answer's data object to AlbumAll with Gson; if the data
 * key is missing, org.json throws and parse fails.
 */
package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;
import com.duowan.webapp.logic.model.AlbumAll;
import com.google.gson.Gson;

import org.json.JSONObject;

/** A gallery's detail (its cover and pictures) from the answer's data. */
public class GalleryDetailRequest extends Request<AlbumAll> {

	public GalleryDetailRequest(String url, Listener<AlbumAll> listener) {
		super(url, listener);
	}

	@Override
	protected AlbumAll parse(String body) throws Exception {
		// The data object is turned back into text so that Gson can bind it.
		return new Gson().fromJson(new JSONObject(body).getJSONObject("data").toString(), AlbumAll.class);
	}
}
