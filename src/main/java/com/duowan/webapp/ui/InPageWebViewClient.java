package com.duowan.webapp.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Opens a page's links inside the same view; each screen's client adds what it does once a page has loaded. */
public class InPageWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
