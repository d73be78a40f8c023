package com.duowan.webapp.ui;

import android.view.View;
import android.webkit.WebView;

/** Opens the daily's links inside the same view; the loading view goes once a page has loaded. */
class HtmlWebViewClient extends InPageWebViewClient {
	private final Daily4BrotherYActivity activity;

	HtmlWebViewClient(Daily4BrotherYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingView.setVisibility(View.GONE);
	}
}
