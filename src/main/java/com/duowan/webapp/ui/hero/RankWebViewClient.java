package com.duowan.webapp.ui.hero;

import android.view.View;
import android.webkit.WebViewClient;
import android.webkit.WebView;

/** The top-10 page's links, opened in the page's own view. */
class RankWebViewClient extends WebViewClient {
    private final HeroRanklistFragment fragment;

    RankWebViewClient(HeroRanklistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
