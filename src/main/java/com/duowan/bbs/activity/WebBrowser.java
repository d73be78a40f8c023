/*
 * Opens the page given by the "url" extra in an in-app WebView, with a progress bar, a title and
 * navigation buttons. onCreate finds the views, attaches close and back handlers and configures
 * the WebView settings. It installs a BrowserWebViewClient and a BrowserChromeClient, each built
 * with this activity, and only then starts loading the URL. Analytics calls mark the screen and
 * its pause and resume.
 */
package com.duowan.bbs.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.umeng.analytics.MobclickAgent;

public class WebBrowser extends BaseActivity {
	ProgressBar progressBar;
	ImageView backButton;
	ImageView forwardButton;
	ImageView refreshButton;
	TextView titleText;
	private String url;
	WebView webView;
	private AppContext appContext;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutRes.web_browser);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "Browser");
		progressBar = (ProgressBar) findViewById(IdRes.browser_progress);
		backButton = (ImageView) findViewById(IdRes.browser_back);
		forwardButton = (ImageView) findViewById(IdRes.browser_forward);
		refreshButton = (ImageView) findViewById(IdRes.browser_refresh);
		webView = (WebView) findViewById(IdRes.browser_webview);
		titleText = (TextView) findViewById(IdRes.browser_title);
		appContext = (AppContext) getApplication();
		// Read once in onCreate; it is the only address the activity loads itself.
		url = this.getIntent().getStringExtra("url");

		findViewById(IdRes.browser_close).setOnClickListener(new BrowserCloseClickListener(this));
		findViewById(IdRes.browser_back).setOnClickListener(new BrowserBackClickListener(this));

		WebSettings webSettings = webView.getSettings();
		// JavaScript runs, and scripts may open windows without a user gesture; zoom is supported,
		// but the built-in zoom controls are turned off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Focus goes to the WebView so the page can take key input.
		webView.requestFocus();
		// Both clients are installed before loadUrl so that the first load already passes through
		// them.
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.loadUrl(url);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
 
}
