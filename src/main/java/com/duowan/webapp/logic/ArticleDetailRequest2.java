package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

import org.json.JSONObject;

/** An article's detail as the JSON text of the answer's data, for callers that read it as news or video. */
public class ArticleDetailRequest2 extends Request<String> {

	public ArticleDetailRequest2(String url, Listener<String> listener) {
		super(url, listener);
	}

	@Override
	protected String parse(String body) throws Exception {
		return new JSONObject(body).getJSONObject("data").toString();
	}
}
