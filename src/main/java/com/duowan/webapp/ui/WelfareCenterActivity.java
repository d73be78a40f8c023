/*
 * Hosts a web page in a WebView with JavaScript enabled and an HTMLEvent bridge exposed as
 * "client". loadWelfarePage opens the page either directly or through an authentication URL that
 * carries the login ticket and the home page address. It runs in onCreate and again after every
 * activity result, so returning from another screen reloads the page with the current login state.
 * The back key steps through the web history before finishing the screen. When the screen is
 * opened from a push, the intent extras are read and the open is reported.
 */
package com.duowan.webapp.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.webapp.DuowanApp;
import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.HTMLEvent;
import com.duowan.webapp.util.AccountHelper;

public class WelfareCenterActivity extends SwipeBackActivity implements View.OnClickListener {

    WebView webView;

    /**
     * Used both as the page loaded directly and as the address the authentication URL is told to
     * go to afterwards.
     */
    String homeUrl = "http://szhuodong.portal.example/s/welfare_app/index.html";
    /**
     * %1$s receives the ticket text and %2$s receives homeUrl.
     */
    private String authUrlFormat = "http://udb.portal.example/authentication.do?appid=YOUR_APP_ID&ticket=%1$s&busiId=YOUR_BUSINESS_ID&busiUrl=%2$s&action=authenticate";

    private TextView titleText;
    private ImageView returnImage;

    ProgressBar progressBar;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void loadWelfarePage() {
        // A logged-in user without a ticket falls through to the plain home page, the same page a
        // logged-out user gets.
        if (DuowanApp.getInstance().isLoggedIn()) {
            byte[] ticket = AccountHelper.getTicket();
            if (ticket != null) {
                // The ticket bytes become a String using the platform default charset.
                webView.loadUrl(String.format(this.authUrlFormat, new String(ticket), this.homeUrl));
                return;
            }
            webView.loadUrl(homeUrl);
        } else {
            webView.loadUrl(homeUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every result, whatever the request or result code.
        loadWelfarePage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_return_iv:
                finish();
                break;
            case R.id.mywelfare_text:
                startActivity(new Intent(this, MyWelfareActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_center);

        webView = (WebView) this.findViewById(R.id.webview);

        titleText = (TextView) this.findViewById(R.id.title_text);

        this.progressBar = (ProgressBar) findViewById(R.id.progress);

        this.findViewById(R.id.mywelfare_text).setOnClickListener(this);

        this.returnImage = (ImageView) this.findViewById(R.id.top_return_iv);
        this.returnImage.setVisibility(View.VISIBLE);
        this.returnImage.setOnClickListener(this);
        this.findViewById(R.id.top_return_iv).setOnClickListener(this);
        titleText.setText(R.string.welfare_center);

        WebChromeClient webChromeClient2 = new WelfareChromeClient2(WelfareCenterActivity.this);
        // JavaScript must be on for the page to call the "client" bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);

        WebViewClient webViewClient = new WelfareWebViewClient(WelfareCenterActivity.this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient2);

        // Page scripts reach the HTMLEvent instance through the global name "client".
        webView.addJavascriptInterface(new HTMLEvent(WelfareCenterActivity.this, null, webView), "client");

        loadWelfarePage();

        // The extras are read after loading has started. Only a "push" value of true triggers the
        // report, with the page type, the history flag and the message id.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.fromPush = extras.getBoolean("push", false);
            this.fromPushHistory = extras.getBoolean("fromPushHistory", false);
            this.messageId = extras.getString("id");
            if (fromPush) {
                this.pageType = extras.getString("page_type");
                StatsReporter.getInstance().reportPushOpened(this.pageType, fromPushHistory,this.messageId);
            }
        }
    }

    /**
     * Filled from the launch intent's extras in onCreate; they keep their false/null defaults when
     * there are no extras.
     */
    private boolean fromPush;
    private boolean fromPushHistory;
    private String messageId;
    private String pageType;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While web history exists, back only navigates the WebView and returns false. Otherwise
        // the screen is finished and the key still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return false;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
