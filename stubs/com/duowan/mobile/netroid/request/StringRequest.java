// Stand-in for Netroid's StringRequest (com.duowan.mobile.netroid.request): a GET whose answer is the body text.
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

public class StringRequest extends Request<String> {

    public StringRequest(String url, Listener<String> listener) {
        super(url, listener);
    }

    @Override
    protected String parse(String body) {
        return body;
    }
}
