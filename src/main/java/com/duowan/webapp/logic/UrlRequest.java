package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

/**
 * A GET whose answer is handed on as the response text.
 */
public class UrlRequest extends Request<String> {

	public UrlRequest(String url, Listener<String> listener) {
		super(url, listener);
	}

	@Override
	protected String parse(String body) {
		return body;
	}
}
