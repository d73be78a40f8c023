/*
 * A WebView that applies one fixed set of settings in both constructors: JavaScript, database and
 * DOM storage on, zoom off, 100% initial scale, and scrollbars drawn inside with horizontal
 * scrolling bars hidden.
 */
package com.duowan.webapp.framework.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class LoLWebView extends WebView {

    public LoLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    public LoLWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureSettings();
    }

    private void configureSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        // Cached content is used whenever it exists, even if it has expired; the network is used
        // only when nothing is cached.
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setPluginsEnabled(true);
        setInitialScale(100);

        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.setHorizontalScrollBarEnabled(false);
    }
}
