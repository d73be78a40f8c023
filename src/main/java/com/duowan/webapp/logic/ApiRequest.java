package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

import org.json.JSONObject;

/** A GET of the app's API; the listener gets the whole answer ({code, data}). */
public class ApiRequest extends Request<JSONObject> {

	public ApiRequest(String url, Listener<JSONObject> listener) {
		super(url, listener);
	}

	@Override
	protected JSONObject parse(String body) throws Exception {
		return new JSONObject(body);
	}
}
