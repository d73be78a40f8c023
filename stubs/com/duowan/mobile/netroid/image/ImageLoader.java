// Stand-in for Netroid's ImageLoader (com.duowan.mobile.netroid.image): fetches and decodes images on worker threads, with a memory cache.
package com.duowan.mobile.netroid.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    /** Hears the image of one URL on the main thread; a null bitmap means it could not be had. */
    public interface Callback {
        void onImage(String url, Bitmap bitmap);
    }

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The cache size is fixed at 8 MB in this stub, while Netroid's ImageLoader is given its cache
     * by the caller.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    public void get(final String url, final Callback callback) {
        Bitmap cached = cache.get(url);
        if (cached != null) {
            callback.onImage(url, cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.trim()).openConnection();
                    try {
                        if (connection.getResponseCode() < 400) {
                            InputStream in = connection.getInputStream();
                            bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                if (result != null) {
                    cache.put(url, result);
                }
                mainHandler.post(new Runnable() {
                    public void run() {
                        callback.onImage(url, result);
                    }
                });
            }
        });
    }
}
