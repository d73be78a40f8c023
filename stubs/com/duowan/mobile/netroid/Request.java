// Stand-in for Netroid's Request (com.duowan.mobile.netroid): one HTTP request, its tag, cache time and listener.
package com.duowan.mobile.netroid;

import java.util.concurrent.TimeUnit;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Listener<T> listener;
    private Object tag;
    private long cacheExpireMillis;
    private volatile boolean canceled;

    public Request(int method, String url, Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public Request(String url, Listener<T> listener) {
        this(Method.GET, url, listener);
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** A GET answer is kept this long and given again without asking the server. */
    public void setCacheExpireTime(TimeUnit unit, int amount) {
        cacheExpireMillis = unit.toMillis(amount);
    }

    long getCacheExpireMillis() {
        return cacheExpireMillis;
    }

    /** Whether the answer is kept (a cache time was set). */
    public boolean shouldCache() {
        return cacheExpireMillis > 0;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** The body of a POST. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Turns the response text into the listener's type; an exception is reported to onError. */
    protected abstract T parse(String body) throws Exception;

    void deliverSuccess(T response) {
        if (listener != null) {
            listener.onSuccess(response);
            listener.onFinish();
        }
    }

    void deliverError(NetroidError error) {
        if (listener != null) {
            listener.onError(error);
            listener.onFinish();
        }
    }
}
