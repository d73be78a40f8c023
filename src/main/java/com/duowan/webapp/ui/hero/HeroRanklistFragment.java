/*
 * Shows a ranking web page for one hero inside this fragment, reusing a layout whose title bar is
 * hidden. The page URL carries the hero name, URL-encoded as UTF-8, and the current time in whole
 * seconds. With no arguments or no hero name the URL stays null. The web view gets a JavaScript
 * bridge named "lolbox" backed by HTMLEvent, plus custom Chrome and view clients that are given
 * this fragment.
 */
package com.duowan.webapp.ui.hero;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.widget.LoLWebView;
import com.duowan.webapp.logic.HTMLEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HeroRanklistFragment extends Fragment {
	String logTag = getClass().getSimpleName();

	private LoLWebView webView;
	ProgressBar progressBar;
	LinearLayout rootLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.activity_lolbox, null);
		rootLayout.findViewById(R.id.title_layout).setVisibility(View.GONE);
		webView = (LoLWebView) rootLayout.findViewById(R.id.webview);
		progressBar = (ProgressBar) rootLayout.findViewById(R.id.progress);
		String url = null;
		Bundle bundle = getArguments();
		if (bundle != null) {
			String heroEnName = bundle.getString("heroEnName");
			try {
				if (heroEnName != null) {
					// For example, hero "Foo Bar" encodes to "Foo+Bar", and 12345678 ms becomes
					// timestamp 12345 through integer division.
					url = String
							.format("http://portal.example/phone/heroTop10Players20.php?hero=%1$s&timestamp=%2$s",
									URLEncoder.encode(heroEnName, "UTF-8"),
									System.currentTimeMillis() / 1000);
				}
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
		}

		// The bridge and clients are attached before loadUrl, so the page can reach "lolbox" and
		// the clients see the first load.
		webView.addJavascriptInterface(
				new HTMLEvent(getActivity(), webView), "lolbox");
		RankChromeClient wcc = new RankChromeClient(this);
		RankWebViewClient wvc = new RankWebViewClient(this);
		webView.setWebViewClient(wvc);
		webView.setWebChromeClient(wcc);
		webView.loadUrl(url);

		return rootLayout;
	}

}
