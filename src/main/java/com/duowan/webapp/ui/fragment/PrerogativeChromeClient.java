/*
 * Copies each WebView progress value, 0 to 100, into the privilege fragment's progressBar and
 * hides the bar once it reaches 100; below 100 it shows again.
 */
package com.duowan.webapp.ui.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the privilege page's load progress in its bar.
 */
class PrerogativeChromeClient extends WebChromeClient {
	private final PrerogativeFragment fragment;

	PrerogativeChromeClient(PrerogativeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		fragment.progressBar.setProgress(newProgress);
		fragment.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
