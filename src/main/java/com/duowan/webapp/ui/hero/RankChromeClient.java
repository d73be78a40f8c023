/*
 * Mirrors the web page's load progress, from 0 to 100, on the rank fragment's progress bar.
 */
package com.duowan.webapp.ui.hero;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The top-10 page's progress bar. */
class RankChromeClient extends WebChromeClient {
    private final HeroRanklistFragment fragment;

    RankChromeClient(HeroRanklistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.progressBar.setProgress(newProgress);
        // Hidden once progress reaches 100 and shown below that, so a new load brings the bar
        // back.
        fragment.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
