package com.duowan.webapp.ui;

import android.webkit.WebViewClient;

/** The article's web client: with it set, links open in the same view. */
class ArticleWebViewClient extends WebViewClient {
	private final NewsDetailActivity activity;

	ArticleWebViewClient(NewsDetailActivity activity) {
		this.activity = activity;
	}
}
