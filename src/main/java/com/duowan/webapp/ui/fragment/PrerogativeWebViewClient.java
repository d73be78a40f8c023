package com.duowan.webapp.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links in the privilege tab and hides its loading view once a page is shown.
 */
class PrerogativeWebViewClient extends WebViewClient {
	private final PrerogativeFragment fragment;

	PrerogativeWebViewClient(PrerogativeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		fragment.loadingView.setVisibility(View.GONE);
	}
}
