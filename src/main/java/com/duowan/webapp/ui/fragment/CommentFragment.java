/*
 * Loads a comment page for an article URL into a WebView with JavaScript and DOM storage enabled.
 * onCreate reads the article URL and a justWrite flag from the arguments. onCreateView sets up the
 * WebView and its clients, then calls loadComment with those values. loadComment derives a host,
 * an id from UrlIdGenerator and a rewritten path, then fills one of two comment URL templates, the
 * write form when justWrite is true. canGoBack and goBack expose the WebView history to the host
 * screen's back handling.
 */
package com.duowan.webapp.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.ui.BaseFragment;
import com.duowan.webapp.util.StringUtils;
import com.duowan.webapp.util.UrlIdGenerator;

public class CommentFragment extends BaseFragment {

    String tag = "CommentFragment";

    private WebView webView;

    ProgressBar progressBar;

    private View rootView;

    private String url;
    private boolean justWrite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_comment, null);
        webView = (WebView) rootView.findViewById(R.id.webview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        CommentWebViewClient webViewClient = new CommentWebViewClient(this);
        CommentChromeClient chromeClient = new CommentChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // onCreate has already stored url and justWrite by this point, and loadComment needs the
        // WebView created just above.
        loadComment(this.url, this.justWrite);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (getArguments() != null) {
            this.url = bundle.getString("com.duowan.url");
            this.justWrite = bundle.getBoolean("justWrite", false);
        }
    }

    public final void loadComment(String url, boolean justWrite) {
        if (!StringUtils.isEmpty(url)) {
            int index = url.indexOf("://");
            String domain = url;
            if (index != -1) {
                domain = url.substring(index + 3);
            }
            index = domain.indexOf("/");
            if (index != -1) {
                domain = domain.substring(0, index);
            }
            
            // The id is generated from the URL exactly as passed in, before the path is rewritten.
            String uniqId = UrlIdGenerator.generate(url);

            // indexOf finds the first occurrence of the host, which for a normal URL is the one
            // right after the scheme.
            index = url.indexOf(domain);
            if (index != -1) {
                url = url.substring(index + domain.length(), url.length()).replaceAll("-", "");
                // A path with no dot keeps whatever extension it has. Endings of ".html" or
                // anything ending in "htm" are kept; other extensions are replaced with ".html".
                index = url.lastIndexOf(".");
                if (index != -1) {
                    String ext = url.substring(index, url.length());
                    if (!ext.equals(".html") && !ext.endsWith("htm")) {
                       url = url.replace(ext, ".html");
                    }
                }
            }
            // Hosts outside the portal.example domain are replaced by the default www host.
            if(!domain.endsWith("portal.example")){
                domain = "www.portal.example";
            }
            // Uri.encode escapes the slashes too, so the whole path travels as a single query
            // value.
            url = Uri.encode(url);
            if (justWrite) {
                url = String.format("http://comment3.portal.example/index.php?r=phone/addcom&domain=%1$s&uniqid=%2$s&url=%3$s&assest&_=1398309263762", domain, uniqId, url);
            } else {
                url = String.format("http://comment3.portal.example/index.php?r=phone/index&domain=%1$s&uniqid=%2$s&url=%3$s&assest&_=1398309263762", domain, uniqId, url);
            }

            Logger.e(tag, "url:" + url);
            this.webView.loadUrl(url);

        }
    }

    public final boolean canGoBack() {
        return webView.canGoBack();
    }

    public final void goBack() {
        webView.goBack();
    }
}
