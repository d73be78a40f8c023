package com.duowan.webapp.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Opens the welfare pages' links inside the same view. */
class WelfareWebViewClient extends WebViewClient {
	WelfareWebViewClient(WelfareCenterActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
