package com.duowan.webapp.ui;

import android.webkit.WebChromeClient;

/** The article's chrome client (the page's dialogs and title as WebView shows them). */
class ArticleWebChromeClient extends WebChromeClient {
	private final NewsDetailActivity activity;

	ArticleWebChromeClient(NewsDetailActivity activity) {
		this.activity = activity;
	}
}
