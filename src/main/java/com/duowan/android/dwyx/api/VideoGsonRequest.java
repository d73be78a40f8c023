/*
 * Sends a request to the app's API and turns the JSON reply into an object of the given class.
 * Each outcome reaches a single ResponseListener, as either that object or an ApiResult error. The
 * URL is built on the API base, with GET parameters in the query string. Each request carries the
 * stored session id, device id and user agent, and a session id in the reply headers is saved for
 * later requests. parseNetworkResponse reads the reply's "data" field and records any "error"
 * field in lastError, which deliverResponse and deliverError check to decide what the listener
 * gets. Transport failures are mapped to local codes 500 to 505.
 */
package com.duowan.android.dwyx.api;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.home.UdbLoginActivity;
import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.view.CustomToast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoGsonRequest<T> extends Request<T> {
    private static final String LOG_TAG = "VideoGsonRequest";
    private final Gson gson;
    private final Class<T> responseClass;
    private final ResponseListener<T> listener;
    /**
     * Class Gson builds from the reply's "error" object.
     */
    private final Class<ApiResult> errorClass = ApiResult.class;
    /**
     * Kept for getParams, which Volley uses to build a request body for methods such as POST; for
     * GET the same map has already gone into the URL.
     */
    private Map<String, String> params;
    /**
     * The server error of this request's reply, if any; delivery reports it instead of the data.
     */
    private ApiResult lastError = null;

    /**
     * The error listener passed to the base class is null because deliverError is overridden and
     * reports through listener instead. Only the relative url is logged here; buildUrl logs the
     * full one.
     */
    public VideoGsonRequest(int method, String url, Map<String, String> params,
                            Class<T> responseClass, ResponseListener<T> listener) {
        super(method, buildUrl(method, url, params), null);
        Logger.printDebug(LOG_TAG, url);
        this.params = params;
        this.responseClass = responseClass;
        this.listener = listener;

        gson = new Gson();
    }

    /**
     * A GET without parameters.
     */
    public VideoGsonRequest(String url, Class<T> responseClass,
                            ResponseListener<T> listener) {
        this(Method.GET, url, null, responseClass, listener);
    }

    /**
     * A GET whose params become query parameters.
     */
    public VideoGsonRequest(String url, Map<String, String> params,
                            Class<T> responseClass, ResponseListener<T> listener) {
        this(Method.GET, url, params, responseClass, listener);
    }

    /**
     * Example: method GET, url "video/list" and params {page=2, size=10} give the base URL with
     * path video/list and query page=2&size=10, in the map's key order. Uri.Builder encodes the
     * query values, but appendEncodedPath takes url as already encoded. For other methods, or null
     * params, only the path is added.
     */
    static private String buildUrl(int method, String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(AppConstants.getApiBaseUrl()).buildUpon().appendEncodedPath(url);
        if (method == Method.GET && params != null) {
        	Iterator<String> keyIter = params.keySet().iterator();
        	while(keyIter.hasNext()) {
            	String key = keyIter.next();
                builder.appendQueryParameter(key, params.get(key));
            }
        }
        String u = builder.build().toString();
        Logger.printDebug(LOG_TAG, u);
        return u;
    }
    
    private void handleError(VolleyError error) {
        if (error instanceof TimeoutError) {
            // 链接超时错误 501
        } else if (error instanceof NetworkError) {
            // 网络错误 502
        } else if (error instanceof NoConnectionError) {
            // 网络请求错误
        } else if (error instanceof ServerError) {
            // 网络服务器错误
        } else if (error instanceof ParseError) {
            // 数据解析错误
        } else {
            // 系统内部错误
        }
    }
    
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        String sessionId = PreferenceStore.getString("session_id");
        if (sessionId != null) {
            headers.put("SESSIONID", sessionId);
        }
        headers.put("deviceId", DwyxApplication.getInstance().getAndroidId());
        headers.put("user-agent", DwyxApplication.getInstance().getUserAgent());
        logHeaders(headers);
        return headers;
    }
    
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns the map given to the constructor, which may be null.
        logParams();
        return this.params;
    }
    
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
    	Response<T> result;
        try {
            // The session id is stored before the body is parsed, so it is kept even if parsing
            // then fails.
            String sessionId = response.headers.get("SESSIONID");
            if (sessionId != null) {
                PreferenceStore.putString("session_id", sessionId);
            }
        	// With no charset in Content-Type, parseCharset falls back to ISO-8859-1.
        	String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        	Logger.printDebug(LOG_TAG, json);
        	JSONObject jsonError = new JSONObject(json);
            if (jsonError.has("error")) {
                String error = jsonError.getJSONObject("error").toString();
                // A reply with both "error" and "data" still parses as a success, but
                // deliverResponse sees lastError and reports the error instead.
                lastError = gson.fromJson(error, errorClass);
            }
            String data = jsonError.getJSONObject("data").toString();
            T resultObj = gson.fromJson(data, responseClass);
            // The reply's cache headers decide how long Volley may keep the entry.
            result = Response.success(resultObj, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
        	e.printStackTrace();
            result = Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
        	e.printStackTrace();
            result = Response.error(new ParseError(e));
        }
        return result;
    }
    
    @Override
    protected void deliverResponse(T response) {
        if (lastError == null) {
            listener.onResponse(response, null);
        } else {
            if (lastError.getCode() == 20201) {
                CustomToast.makeText(DwyxApplication.getAppContext(), "登录信息已过期，请重新登录").show();
                Intent intent = new Intent(DwyxApplication.getAppContext(), UdbLoginActivity.class);
                // The application context is not an Activity, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DwyxApplication.getInstance().finishAllActivities();
                DwyxApplication.getAppContext().startActivity(intent);
            } else {
                listener.onResponse(null, lastError);
            }
        }
    }
    
    @Override
    public void deliverError(VolleyError error) {
        if (lastError == null) {
            if (error instanceof TimeoutError) {
                // 链接超时错误 501
                lastError = new ApiResult(501, "连接超时，请重试");
            } else if (error instanceof NoConnectionError) {
                // 网络请求错误 (a kind of NetworkError, so tested first)
                lastError = new ApiResult(503, "暂无网络，请稍候再试");
            } else if (error instanceof NetworkError) {
                // 网络错误 502
                lastError = new ApiResult(502, "网络错误，请重试");
            } else if (error instanceof ServerError) {
                // 网络服务器错误
                lastError = new ApiResult(504, "服务器错误，请重试");
            } else if (error instanceof ParseError) {
                // 数据解析错误
                lastError = new ApiResult(505, "系统数据解析错误，请重试");
            } else {
                // 系统内部错误
                lastError = new ApiResult(500, (error.getMessage() != null ? error.getMessage() : "系统错误"));
            }
        }
        // The listener is called here even for code 20201, because the login redirect happens only
        // in deliverResponse.
        listener.onResponse(null, lastError);
        // lastError is non-null on every path that reaches this point, as logError requires.
        logError();
    }
    
    /**
     * The TypeToken gives Gson the map's generic type for serialization.
     */
    protected void logParams() {
    	if (params != null) {
            Logger.printDebug(LOG_TAG, gson.toJson(params, new TypeToken<Map<String, String>>(){}.getType()));
    	}
    }

    /**
     * Masks a copy, so the map getHeaders returns still carries the real session id.
     */
    protected void logHeaders(Map<String, String> headers) {
        if (headers != null) {
            // the session id is masked before logging
            Map<String, String> logged = new HashMap<String, String>(headers);
            if (logged.containsKey("SESSIONID")) {
                logged.put("SESSIONID", "***");
            }
            Logger.printDebug(LOG_TAG, gson.toJson(logged, new TypeToken<Map<String, String>>(){}.getType()));
        }
    }

    /**
     * Reads lastError without a null check; deliverError assigns it before this call.
     */
    private void logError() {
        Logger.printError(LOG_TAG, lastError.getCode() + ":" + lastError.getMessage());
    }

    /**
     * Callback interface for deliver JSON tasks.
     */
    public interface ResponseListener<T> {
        /**
         * 请求完成后的回调
         * 
         * @param t 回调对象,error不为null时为null
         * @param error 回调异常, 如果不是null，则标记为执行异常
         */
        void onResponse(T t, ApiResult error);
    }
}
