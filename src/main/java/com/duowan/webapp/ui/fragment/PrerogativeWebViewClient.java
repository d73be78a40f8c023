package com.duowan.webapp.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import com.duowan.webapp.ui.InPageWebViewClient;

/**
 * Keeps links in the privilege tab and hides its loading view once a page is shown.
 */
class PrerogativeWebViewClient extends InPageWebViewClient {
	private final PrerogativeFragment fragment;

	PrerogativeWebViewClient(PrerogativeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		fragment.loadingView.setVisibility(View.GONE);
	}
}
