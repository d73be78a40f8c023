/*
 * Keeps every followed link in the same WebView. The progress bar shows while a page loads; on
 * finish it hides, and the title and forward button are updated.
 */
package com.duowan.bbs.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps links in the browser and shows the loading state and the page title. */
class BrowserWebViewClient extends WebViewClient {
    private final WebBrowser owner;

    BrowserWebViewClient(WebBrowser owner) {
        this.owner = owner;
    }

    /**
     * Loading the URL here and returning true keeps navigation inside this WebView.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        owner.progressBar.setVisibility(View.VISIBLE);
    }

    public void onPageFinished(WebView view, String url) {
        owner.progressBar.setVisibility(View.GONE);
        // A page without a title leaves the previous title text in place.
        if (view.getTitle() != null) {
            owner.titleText.setText(view.getTitle());
        }
        owner.forwardButton.setEnabled(view.canGoForward());
    }
}
