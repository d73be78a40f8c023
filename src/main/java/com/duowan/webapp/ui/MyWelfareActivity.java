/*
 * Shows the welfare page in a web view and sends it through an authentication URL when a login
 * ticket is available. loadWelfarePage runs in onCreate and again on every activity result, so
 * returning from another screen reloads the page with a fresh login and ticket check. The back key
 * steps through web history before finishing, while the return button finishes at once.
 */
package com.duowan.webapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.webapp.DuowanApp;
import com.duowan.webapp.R;
import com.duowan.webapp.util.AccountHelper;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.HTMLEvent;

public class MyWelfareActivity extends SwipeBackActivity implements OnClickListener {

    private WebView webView;
    ProgressBar progressBar;

    private ImageView topReturnView;
    private TextView titleView;

    /**
     * %1$s takes the ticket and %2$s the page to open after authentication; both are inserted
     * without encoding.
     */
    private String welfareUrlFormat = "http://auth.example/authentication.do?appid=YOUR_APP_ID&ticket=%1$s&busiId=YOUR_BUSI_ID&busiUrl=%2$s&action=authenticate";

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_center);
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.title_text);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        findViewById(R.id.mywelfare_text).setVisibility(View.GONE);
        titleView.setText(R.string.my_welfare);
        topReturnView = (ImageView) findViewById(R.id.top_return_iv);
        topReturnView.setVisibility(View.VISIBLE);
        topReturnView.setOnClickListener(this);
        findViewById(R.id.top_return_iv).setOnClickListener(this);

        titleView.setText(R.string.welfare_center);
        // 设置web加载客户端
        WelfareChromeClient chromeClient = new WelfareChromeClient(this);
        WelfareViewClient viewClient = new WelfareViewClient(this);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page and for the "client" interface below.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setRenderPriority(RenderPriority.HIGH);

        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(chromeClient);
        // Exposed to scripts as "client", using the three-argument HTMLEvent constructor with null
        // as the middle argument.
        webView.addJavascriptInterface(new HTMLEvent(this, null, webView), "client"); // js交互接口
        loadWelfarePage();
    }

    private void loadWelfarePage() {
        // Called before the login state and ticket are read.
        AccountHelper.init();
        if (DuowanApp.getInstance2().isLoggedIn()) {
            // The ticket bytes become a String using the platform default charset.
            byte[] bb = AccountHelper.getTicket();
            // A null ticket falls back to the plain page, the same as when logged out.
            if (bb != null)
                webView.loadUrl(String.format(welfareUrlFormat, new String(bb), "http://events.example/s/welfare_app/mywelfare.html"));
            else
                webView.loadUrl("http://events.example/s/welfare_app/mywelfare.html");
        } else
            webView.loadUrl("http://events.example/s/welfare_app/mywelfare.html");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the requestCode or resultCode.
        loadWelfarePage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, goes back one page and returns false; without it, finishes and passes the
        // key on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack(); //goBack()表示返回WebView的上一页面
                return false;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only view registered with this listener; it closes the screen without going back
            // through web history.
            case R.id.top_return_iv:
                finish();
                break;
        }
    }

}
