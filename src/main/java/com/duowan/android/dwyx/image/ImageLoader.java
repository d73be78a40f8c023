package com.duowan.android.dwyx.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.a.d;
import com.b.a.b.a.e;
import com.b.a.b.a.m;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.duowan.android.dwyx.prefs.StoragePaths;
import com.duowan.webapp.R;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoader {

    private static ImageLoader instance;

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

    private d_2 loader = d_2.a();

    public void init(Context context) {
        // The same icon is used for loading, failure and empty states.
        c_2 options = buildOptions(R.drawable.video_default_icon);

        e_2.a_2 builder = new e_2.a_2(context);
        builder.b(3);
        builder.a();
        // StoragePaths.initDirs must run first. Otherwise getPicDir() is null and new File(null)
        // throws NullPointerException.
        builder.a(new d(new File(StoragePaths.getPicDir()), new com.b.a.a.a.b.c()));
        // 5 * 1024 * 1024 = 5,242,880.
        builder.a(new com.b.a.a.b.a.f(5 * 1024 * 1024));
        builder.a(options);
        builder.b();

        d_2.a().a(builder.c());
    }
    
    private c_2 buildOptions(int defaultResId) {
        return buildOptions(defaultResId, defaultResId, defaultResId);
    }
    
    private c_2 buildOptions(int loadingResId, int failResId, int emptyResId) {
    	
        // RGB_565 uses 2 bytes per pixel and has no alpha, e.g. 100x100 takes 20,000 bytes instead
        // of 40,000.
        return new c_2.a_2()
        .b(true)
        .c(true)
        .d(loadingResId)
        .b(failResId)
        .c(emptyResId)
        .a(Bitmap.Config.RGB_565)
        .d(true)
        .d();
    }
  
    public void display(String url, ImageView imageView) {
        // A null listener is replaced by FadeInListener below.
        display(url, imageView, null, null, null);
    }

    public void display(String url, ImageView imageView, e listener) {
        display(url, imageView, null, listener, null);
    }
    
    public void display(String url, ImageView imageView, int defaultResId) {
        display(url, imageView, defaultResId, defaultResId, defaultResId);
    }

    public void display(String url, ImageView imageView, int loadingResId, int failResId, int emptyResId) {
    	display(url, imageView, null, loadingResId, failResId, emptyResId);
    }
    
    public void display(String url, ImageView imageView, e listener, int loadingResId, int failResId, int emptyResId) {
        display(url, imageView, buildOptions(loadingResId, failResId, emptyResId), listener, null);
    }

    public void display(String url, ImageView imageView, c_2 options,
                        e listener, com.b.a.b.a.f progressListener) {
        // listener 为空时使用默认的淡入监听
        if (listener == null) {
            // Each call gets a new listener, but shownUris is static, so the first-display record
            // is shared.
            listener = new FadeInListener();
        }
        loader.a(url, imageView, options , listener, progressListener);
    }

    public void loadImage(String url, e listener) {
        loader.a(url, listener);
    }
    
    public void resume() {
    	loader.g();
    }
    
    public void pause() {
    	loader.h();
    }

    private static class FadeInListener extends m {

        /**
         * Trimmed URIs already shown once, shared by all listeners.
         */
        static final List<String> shownUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void a(String imageUri, View view, Bitmap loadedImage) {
            // A failed load records nothing, so a later successful load still counts as a first
            // display.
            if (null == loadedImage) {
                return;
            }

            // The view must be an ImageView, or this cast throws ClassCastException.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !shownUris.contains(imageUri.trim());
            if (firstDisplay) {
                com.b.a.b.c.b_2.a(imageView, 500);
                shownUris.add(imageUri.trim());
            }
        }

    }
    
}
