// Stand-in for Netroid's RequestQueue (com.duowan.mobile.netroid, not served by any registry): runs requests over HttpURLConnection on worker threads.
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * add(request) sends it on one of threadPoolSize worker threads and hands the parsed answer to its
 * listener on the main thread. A GET whose request set a cache time is answered from memory
 * while that time lasts. cancelAll(tag) drops the pending requests with that tag.
 */
public class RequestQueue {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> pending = Collections.newSetFromMap(new ConcurrentHashMap<Request<?>, Boolean>());
    /**
     * Cached answers live only in this map in memory and are lost with the queue, while Netroid
     * keeps them in a disk cache.
     */
    private final Map<String, String[]> cache = new ConcurrentHashMap<String, String[]>();

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> Request<T> add(final Request<T> request) {
        pending.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    public void cancelAll(Object tag) {
        for (Request<?> request : pending) {
            if (tag != null && tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    private <T> void perform(final Request<T> request) {
        if (request.isCanceled()) {
            pending.remove(request);
            return;
        }
        try {
            String key = request.getMethod() == Request.Method.GET ? request.getUrl() : null;
            String[] cached = key == null ? null : cache.get(key);
            String body;
            if (cached != null && Long.parseLong(cached[0]) > System.currentTimeMillis()) {
                body = cached[1];
            } else {
                body = fetch(request);
                if (key != null && request.getCacheExpireMillis() > 0) {
                    cache.put(key, new String[] {
                            String.valueOf(System.currentTimeMillis() + request.getCacheExpireMillis()), body });
                }
            }
            final T result = request.parse(body);
            deliver(request, new Runnable() {
                public void run() {
                    request.deliverSuccess(result);
                }
            });
        } catch (final Exception e) {
            deliver(request, new Runnable() {
                public void run() {
                    request.deliverError(new NetroidError(e.getMessage(), e));
                }
            });
        }
    }

    private void deliver(final Request<?> request, final Runnable delivery) {
        mainHandler.post(new Runnable() {
            public void run() {
                pending.remove(request);
                if (!request.isCanceled()) {
                    delivery.run();
                }
            }
        });
    }

    private static String fetch(Request<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl().trim()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            byte[] body = request.getBody();
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body == null ? new byte[0] : body);
                out.close();
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + request.getUrl());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                data.write(buffer, 0, n);
            }
            in.close();
            String type = connection.getContentType();
            int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            return data.toString(at < 0 ? "UTF-8" : type.substring(at + 8).trim());
        } finally {
            connection.disconnect();
        }
    }
}
