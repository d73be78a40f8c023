/*
 * Holds one app-wide Volley RequestQueue and queues requests on it. Each request gets a tag,
 * usually its URL, so callers can cancel it later with that tag. The queue is created by init or
 * on first use, and every request queued here gets the same retry policy.
 */
package com.duowan.android.dwyx.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.duowan.android.dwyx.DwyxApplication;

import java.util.Map;

public class VolleyHelper {
    public static final String TAG = "VolleyPatterns";
    private static RequestQueue requestQueue;
    /**
     * Socket timeout of the first attempt, in milliseconds.
     */
    private static int timeoutMs = 20000;

    public interface ResponseHandler {
        /**
        * 请求成功
        *
        * @param result 服务器返回结果
        */
        <T> void onSuccess(T result);

        /**
        * 请求失败
        *
        * @param e 异常
        */
        void onError(Exception e);
    }

    /**
     * Replaces any queue already held; requests on the old queue stay there.
     */
    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * The URL also serves as the tag, so cancelRequests(url) cancels every pending request to that
     * path.
     */
    public static <T> void addRequest(int method, String url, Class<T> responseClass, VideoGsonRequest.ResponseListener<T> listener, Map<String, String> paramsMap) {
        VideoGsonRequest<T> jsonObjRequest = new VideoGsonRequest<T>(method, url, paramsMap, responseClass, listener);
        addToQueueWithTag(jsonObjRequest, url);
    }

    public static <T> void addGetRequest(String url, Class<T> responseClass, VideoGsonRequest.ResponseListener<T> listener, Map<String, String> paramsMap) {
        VideoGsonRequest<T> jsonObjRequest = new VideoGsonRequest<T>(url, paramsMap, responseClass, listener);
        addToQueueWithTag(jsonObjRequest, url);
    }

    /**
     * Creates the queue from the application context if init has not run.
     */
    public static RequestQueue getRequestQueue() {
        if (null == requestQueue) {
            init(DwyxApplication.getAppContext());
        }
        return requestQueue;
    }

    public static <T> void addToQueueWithTag(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        // With one retry and multiplier 1.0, DefaultRetryPolicy adds the current timeout to
        // itself. The first attempt waits 20000 ms and the retry waits 40000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(timeoutMs,
        	1,
                1.0F));
        getRequestQueue().add(req);
    }

    public static <T> void addToQueue(Request<T> req) {
        addToQueueWithTag(req, TAG);
    }

    /**
     * Does nothing before a queue exists, since no request can be pending.
     */
    public static void cancelRequests(Object tag) {
        if(null != requestQueue) {
            VolleyLog.d("cancel request: %s", tag);
            requestQueue.cancelAll(tag);
        }
    }
}
