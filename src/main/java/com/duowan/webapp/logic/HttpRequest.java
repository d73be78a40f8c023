package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;

/** A GET whose answer is handed on as the response text (UrlRequest under the name the album list uses). */
public class HttpRequest extends UrlRequest {

	public HttpRequest(String url, Listener<String> listener) {
		super(url, listener);
	}
}
