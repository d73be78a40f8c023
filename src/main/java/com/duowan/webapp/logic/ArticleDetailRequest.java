/*
 * Parses an article answer by taking its data object as text and mapping it onto NewsAll with
 * Gson; an answer without a data object makes parse throw a JSONException.
 */
package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;
import com.duowan.webapp.logic.model.NewsAll;
import com.google.gson.Gson;

import org.json.JSONObject;

/** An article's detail (its info and content) from the answer's data. */
public class ArticleDetailRequest extends Request<NewsAll> {

	public ArticleDetailRequest(String url, Listener<NewsAll> listener) {
		super(url, listener);
	}

	@Override
	protected NewsAll parse(String body) throws Exception {
		return new Gson().fromJson(new JSONObject(body).getJSONObject("data").toString(), NewsAll.class);
	}
}
