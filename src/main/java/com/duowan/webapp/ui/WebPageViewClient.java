package com.duowan.webapp.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Opens links inside the page's own view. */
class WebPageViewClient extends WebViewClient {
    private final LolBoxWebActivity activity;

    WebPageViewClient(LolBoxWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
