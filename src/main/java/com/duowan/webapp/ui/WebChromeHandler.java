package com.duowan.webapp.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's loading progress in the top bar, which goes once the page is complete. */
class WebChromeHandler extends WebChromeClient {
	private final Daily4BrotherYActivity activity;

	WebChromeHandler(Daily4BrotherYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
