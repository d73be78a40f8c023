package com.duowan.webapp.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The offline article's web client: links open in the same view. */
class NewsWebViewClient extends WebViewClient {
	private final OfflineNewsDetailActivity activity;

	NewsWebViewClient(OfflineNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
