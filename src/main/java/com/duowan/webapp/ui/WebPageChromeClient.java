/*
 * Feeds a WebView's load progress, a value from 0 to 100, into the progressBar field of
 * LolBoxWebActivity on each callback.
 */
package com.duowan.webapp.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's loading progress in the bar, hidden when done. */
class WebPageChromeClient extends WebChromeClient {
    private final LolBoxWebActivity activity;

    WebPageChromeClient(LolBoxWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // The bar is hidden from 100 up, so at 99 it is still shown and at 100 it goes.
        activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
