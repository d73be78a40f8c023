/*
 * Hosts a WebView on the portal page, switching to an authentication URL that carries the login
 * ticket when the user is logged in. onCreateView sets up the WebView with JavaScript, DOM
 * storage, app cache, a fixed user agent and a "client" JavaScript bridge, then loads the start
 * page. LOGIN and LOGOUT events reload that page so it follows the account state. goBackInWebView
 * lets the host step back through the page history before leaving the screen.
 */
package com.duowan.webapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.duowan.webapp.DuowanApp;
import com.duowan.webapp.R;
import com.duowan.webapp.util.AccountHelper;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventListener;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.PageTracker;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.ui.BaseFragment;
import com.duowan.webapp.logic.HTMLEvent;

/**
 * 特权
 */
public class PrerogativeFragment extends BaseFragment implements EventListener {
    private View rootView;
    ProgressBar progressBar;
    WebView webView;
	View loadingView;
    String className = "PrerogativeFragment";

	/**
	 * The ticket is substituted for %1$s; the other query values are fixed.
	 */
	private String authUrlTemplate =
	 "http://auth.example/authentication.do?appid=YOUR_APP_ID&ticket=%1$s&busiId=YOUR_BUSI_ID&busiUrl=http://portal.example/&action=authenticate";

	//已登录且有票据时加载认证地址，否则加载首页
	private void loadHomeUrl() {
		String homeUrl = "http://portal.example/";
		if (DuowanApp.getInstance2().isLoggedIn()) {
			Logger.e(className, "已经登录");
			// The token bytes are decoded with the platform default charset; with a token, homeUrl
			// becomes the template with that ticket filled in, and without one the plain portal
			// page is loaded.
			byte[] token = AccountHelper.getToken();
			if (token != null) {
				Logger.e(className, "token != null" + token);
				homeUrl = String.format(authUrlTemplate, new String(token));
			} else {
				Logger.e(className, "token == null");
			}
		} else {
			Logger.e(className, "已经退出登录");
		}
		webView.loadUrl(homeUrl);
	}

	//处理网页后退，回到首页时重新加载
	public final int goBackInWebView() {
		int goBack = 0;
		if (isAdded()) {
			if (webView.canGoBack()) {
				webView.goBack();
				String currentUrl = webView.getUrl();
				// Landing back on the portal root reloads it instead of showing the page from
				// history.
				if (currentUrl.equals("http://portal.example/")) {
					webView.loadUrl(currentUrl);
				}
				goBack = 1;
			}
		}
		return goBack;
	}

	@Override
	public final void onEvent(EventType eventType, Object object) {
		switch (eventType) {
			case LOGIN:
				//登录后重新加载URL
				loadHomeUrl();
				break;
			case LOGOUT:
				//退出后重新加载URL
				loadHomeUrl();
				break;
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_prerogative, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
	    loadingView = rootView.findViewById(R.id.loading_view);
	    loadingView.setVisibility(View.VISIBLE);
        webView = (WebView) rootView.findViewById(R.id.webview);
        // Paired with the unregister in onDestroy, so login and logout reach this WebView while
        // the fragment exists.
        EventBus.register(this);
        WebSettings settings = webView.getSettings();
	    settings.setJavaScriptEnabled(true);
	    settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启H5(APPCache)缓存功能
        settings.setDatabaseEnabled(true);
        String userAgent = "WEBAPP_ANDROID";
	    settings.setUserAgentString(userAgent);
	    // Joined without a separator, so a files path ending in /files becomes /filesWebCache; the
	    // database and the app cache share this path.
	    String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + "WebCache";
	    settings.setDatabasePath(cacheDirPath);
	    settings.setAppCachePath(cacheDirPath);
	    settings.setAppCacheEnabled(true);
        webView.setWebViewClient(new PrerogativeWebViewClient(this));
        webView.setWebChromeClient(new PrerogativeChromeClient(this));
        // Page scripts reach the HTMLEvent object under the name "client".
        webView.addJavascriptInterface(new HTMLEvent(getActivity(), null, webView), "client");
        PageTracker.start("t_");
        PageTracker.stop("t_");
	    // Runs last, after the clients and settings are in place, so the first load already uses
	    // them.
	    loadHomeUrl();
        return rootView;
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
