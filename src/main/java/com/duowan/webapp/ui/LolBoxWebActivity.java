/*
 * Shows the web page given in the "page" extra under the title given in the "title" extra.
 * HTMLEvent is exposed to page scripts as "lolbox", and the page uses its own view and chrome
 * clients. The return button steps back through web history before closing the screen.
 */
package com.duowan.webapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.framework.view.widget.LoLWebView;
import com.duowan.webapp.logic.HTMLEvent;

public class LolBoxWebActivity extends SwipeBackActivity implements OnClickListener {

    private LoLWebView webView;
    ProgressBar progressBar;

    private TextView titleView;
    private ImageView topReturnView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_return_iv:
                // Goes back one page while web history exists, and closes the screen only when
                // there is none.
                if (webView.canGoBack())
                    webView.goBack();
                else finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lolbox);
        webView = (LoLWebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.title_text);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        topReturnView = (ImageView) findViewById(R.id.top_return_iv);
        topReturnView.setVisibility(View.VISIBLE);
        topReturnView.setOnClickListener(this);
        // The header's right icon is not used on this screen.
        findViewById(R.id.avatar_iv).setVisibility(View.GONE);


        findViewById(R.id.top_return_iv).setOnClickListener(this);
        Intent intent = getIntent();
        String page = intent.getStringExtra("page");
        String title = intent.getStringExtra("title");
        titleView.setText(title);
        // Added before loadUrl so the first page can call it.
        webView.addJavascriptInterface(new HTMLEvent(this, webView), "lolbox");	//js交互接口

        WebPageChromeClient webPageChromeClient = new WebPageChromeClient(this);
        WebPageViewClient webPageViewClient = new WebPageViewClient(this);
        webView.setWebViewClient(webPageViewClient);
        webView.setWebChromeClient(webPageChromeClient);
        // The page and title come straight from the intent; nothing is changed or checked here.
        webView.loadUrl(page);
    }
}
