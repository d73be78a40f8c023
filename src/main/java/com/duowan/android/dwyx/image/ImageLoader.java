/*
 * Wraps the Universal Image Loader's shared loader in a lazily created singleton so the app has
 * one entry point for loading pictures into views. `init` configures the shared loader and must
 * run after `StoragePaths.initDirs`, because the disk cache is rooted at
 * `StoragePaths.getPicDir()`, which is null before then and would make `new File` throw. Every
 * `display` overload ends in the four-argument `display`, which substitutes the stored default
 * options and a fade-in listener for missing arguments. The fade-in listener keeps one static list
 * of URIs, shared by all its instances, so each picture fades in only on the first completed load.
 */
package com.duowan.android.dwyx.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.duowan.android.dwyx.prefs.StoragePaths;
import com.duowan.webapp.R;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoader {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile ImageLoader instance;

    /**
     * The first null check avoids locking once the instance exists, and the second one, inside the
     * lock, stops two racing threads from each creating an instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Every instance of this wrapper drives the same library-wide loader, so `init`, `pause` and
     * `resume` act on loads started from anywhere in the process.
     */
    private com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    private DisplayImageOptions defaultOptions;

    /**
     * Builds one options set from a single placeholder drawable and uses it both as the library
     * default and as the fallback stored in defaultOptions.
     */
    public void init(Context context) {
        DisplayImageOptions options = buildOptions(R.drawable.video_default_icon);

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // Priority 3 is below the standard thread priority of 5, so decoding yields to UI work.
        builder.threadPriority(3);
        // Keeps only one decoded size per URI in the memory cache.
        builder.denyCacheImageMultipleSizesInMemory();
        builder.discCache(new UnlimitedDiscCache(new File(StoragePaths.getPicDir()), new Md5FileNameGenerator()));
        // 5 * 1024 * 1024 = 5,242,880 bytes of decoded bitmaps, with least recently used entries
        // evicted first.
        builder.memoryCache(new LruMemoryCache(5 * 1024 * 1024));
        builder.defaultDisplayImageOptions(options);
        // The loader is shared with the forum part, whose configuration may have been set first.
        defaultOptions = options;
        builder.writeDebugLogs();

        loader.init(builder.build());
    }
    
    private DisplayImageOptions buildOptions(int defaultResId) {
        return buildOptions(defaultResId, defaultResId, defaultResId);
    }
    
    /**
     * RGB_565 stores 2 bytes per pixel instead of 4, so a 100x100 image takes 20,000 bytes; this
     * drops alpha. The view is reset before loading so a recycled view doesn't keep showing its
     * previous picture.
     */
    private DisplayImageOptions buildOptions(int loadingResId, int failResId, int emptyResId) {
    	
        return new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .showStubImage(loadingResId)
        .showImageOnFail(failResId)
        .showImageForEmptyUri(emptyResId)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .resetViewBeforeLoading(true)
        .build();
    }
  
    public void display(String url, ImageView imageView) {
        display(url, imageView, null, null);
    }

    public void display(String url, ImageView imageView, ImageLoadingListener listener) {
        display(url, imageView, null, listener);
    }
    
    /**
     * Uses one drawable for the loading, failure and empty-URI states.
     */
    public void display(String url, ImageView imageView, int defaultResId) {
        display(url, imageView, defaultResId, defaultResId, defaultResId);
    }

    public void display(String url, ImageView imageView, int loadingResId, int failResId, int emptyResId) {
    	display(url, imageView, null, loadingResId, failResId, emptyResId);
    }
    
    public void display(String url, ImageView imageView, ImageLoadingListener listener, int loadingResId, int failResId, int emptyResId) {
        display(url, imageView, buildOptions(loadingResId, failResId, emptyResId), listener);
    }

    public void display(String url, ImageView imageView, DisplayImageOptions options,
                        ImageLoadingListener listener) {
        // listener 为空时使用默认的淡入监听
        if (listener == null) {
            listener = new FadeInListener();
        }
        // Explicit options are built fresh on each call through the resource-id overloads; only a
        // null here falls back to the defaults from init.
        loader.displayImage(url, imageView, options == null ? defaultOptions : options , listener);
    }

    /**
     * Loads without a target view and always uses the init defaults; the caller's listener is
     * passed on as is, with no fade-in substitute.
     */
    public void loadImage(String url, ImageLoadingListener listener) {
        loader.loadImage(url, defaultOptions, listener);
    }
    
    /**
     * Resumes the shared library loader, so it restarts work paused by any caller.
     */
    public void resume() {
    	loader.resume();
    }
    
    public void pause() {
    	loader.pause();
    }

    private static class FadeInListener extends SimpleImageLoadingListener {

        /**
         * Entries are trimmed URIs. Nothing here removes them, so the list grows by one per
         * distinct URI, and each lookup scans it linearly.
         */
        static final List<String> shownUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed or empty result leaves the view as it is, without an animation or a record.
            if (null == loadedImage) {
                return;
            }

            ImageView imageView = (ImageView) view;
            // URIs are trimmed, so "a.jpg " and "a.jpg" count as the same picture.
            boolean firstDisplay = !shownUris.contains(imageUri.trim());
            if (firstDisplay) {
                // Fades the freshly set bitmap in over 500 ms.
                FadeInBitmapDisplayer.animate(imageView, 500);
                shownUris.add(imageUri.trim());
            }
        }

    }
    
}
