package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

import org.json.JSONObject;

/** A request of the given method (0 GET, 1 POST) whose answer is handed on as a JSONObject. */
public class JsonRequest extends Request<JSONObject> {

	public JsonRequest(int method, String url, Listener<JSONObject> listener) {
		super(method, url, listener);
	}

	@Override
	protected JSONObject parse(String body) throws Exception {
		return new JSONObject(body);
	}
}
