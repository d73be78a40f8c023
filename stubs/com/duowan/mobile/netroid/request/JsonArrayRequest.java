// Stand-in for Netroid's JsonArrayRequest (com.duowan.mobile.netroid.request): a GET answered with a JSON array.
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

import org.json.JSONArray;

public class JsonArrayRequest extends Request<JSONArray> {

    public JsonArrayRequest(String url, Listener<JSONArray> listener) {
        super(url, listener);
    }

    @Override
    protected JSONArray parse(String body) throws Exception {
        return new JSONArray(body);
    }
}
