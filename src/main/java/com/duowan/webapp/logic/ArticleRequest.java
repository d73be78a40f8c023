package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;
import com.duowan.webapp.logic.model.NewsDetail;
import com.google.gson.Gson;

import org.json.JSONObject;

/** An article of a list: the answer's data.info (with its tagInfo) and data.content as one NewsDetail. */
public class ArticleRequest extends Request<NewsDetail> {

	public ArticleRequest(String url, Listener<NewsDetail> listener) {
		super(url, listener);
	}

	@Override
	protected NewsDetail parse(String body) throws Exception {
		JSONObject data = new JSONObject(body).getJSONObject("data");
		NewsDetail detail = new Gson().fromJson(data.getJSONObject("info").toString(), NewsDetail.class);
		detail.setContent(data.optString("content"));
		return detail;
	}
}
