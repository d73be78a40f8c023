package com.duowan.webapp.ui.hero;

import android.view.View;
import android.webkit.WebView;

import com.duowan.webapp.ui.InPageWebViewClient;

/** The top-10 page's links, opened in the page's own view. */
class RankWebViewClient extends InPageWebViewClient {
    private final HeroRanklistFragment fragment;

    RankWebViewClient(HeroRanklistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
