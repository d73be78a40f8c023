package com.duowan.webapp.ui.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The comment page's loading progress goes to the fragment's progress bar.
 */
class CommentChromeClient extends WebChromeClient {

	private final CommentFragment fragment;

	CommentChromeClient(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		fragment.progressBar.setProgress(newProgress);
		fragment.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
