// Stand-in for Netroid's JsonObjectRequest (com.duowan.mobile.netroid.request): GET, or POST of a JSON body, answered with a JSON object.
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class JsonObjectRequest extends Request<JSONObject> {

    private final JSONObject body;

    public JsonObjectRequest(String url, JSONObject body, Listener<JSONObject> listener) {
        super(body == null ? Method.GET : Method.POST, url, listener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected JSONObject parse(String text) throws Exception {
        return new JSONObject(text);
    }
}
