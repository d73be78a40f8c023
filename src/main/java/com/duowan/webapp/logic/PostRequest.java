/*
 * Sends a POST whose body is the params map, URL-encoded as a form, and parses the answer as a
 * JSON object. setParams must be called before the queue reads the body; with no params the body
 * is empty.
 */
package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A form POST whose answer is a JSON object. */
public class PostRequest extends Request<JSONObject> {

	private Map<String, String> params;

	public PostRequest(String url, Listener<JSONObject> listener) {
		super(Method.POST, url, listener);
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	@Override
	public byte[] getBody() {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			try {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Pairs are joined by "&" with no leading separator, in the map's iteration
					// order; for example {a: "x y", b: "1"} gives "a=x+y&b=1".
					body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return body.toString().getBytes(StandardCharsets.UTF_8);
	}

	@Override
	protected JSONObject parse(String body) throws Exception {
		return new JSONObject(body);
	}
}
