/*
 * Mirrors the WebView's load progress into the browser's progress bar and each received page title
 * into its title text.
 */
package com.duowan.bbs.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's loading progress and title. */
class BrowserChromeClient extends WebChromeClient {
    private final WebBrowser owner;

    BrowserChromeClient(WebBrowser owner) {
        this.owner = owner;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        owner.progressBar.setProgress(newProgress);
    }

    public void onReceivedTitle(WebView view, String title) {
        owner.titleText.setText(title);
    }
}
