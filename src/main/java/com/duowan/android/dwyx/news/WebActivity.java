/*
 * Hosts an in-app web page. The launching Intent supplies the URL, an optional title and a flag
 * for pages that need the user's cookies. With the flag set, the cached login response is loaded
 * asynchronously, its cookies are written into the WebView cookie store, and only then does the
 * page load; the back, forward, reload and more buttons stay hidden. Without the flag, the URL
 * loads at once and those buttons are shown. Page scripts can call share on the object exposed as
 * client, which starts ShareActivity on the main thread. The more button opens
 * ArticleOperatorDialog for the launch URL.
 */
package com.duowan.android.dwyx.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.api.cache.LoginSuccessCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.model.UserResponse;
import com.duowan.android.dwyx.share.ShareActivity;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    public static final String EXTRA_TITLE = "web_title";

    public static final String EXTRA_URL = "web_url";

    public static final String EXTRA_COOKIE = "web_cookie";

    public static final String TAG_OPERATOR_DIALOG = "article_operator_dialog";

    private TitleBarView titleBar;
    private WebView webView;
    private String title;
    private String url;
    /**
     * Created with the activity on the main thread, so Runnables posted to it run there. The
     * JavaScript bridge relies on this.
     */
    private Handler handler = new Handler();

    private LinearLayout menuLayout;
    private ImageView backButton;
    private ImageView goButton;
    private ImageView reloadButton;

    /**是否带cookie**/
    public boolean withCookie;

    /**
     * 启动不带cookie的webActivity
     * 
     * @param from
     * @param url
     * @param title
     */
    public static void start(Context from, String url, String title) {
        // Adds no cookie extra, so onCreate reads the flag as false and shows the navigation menu.
        Intent intent = new Intent(from, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        from.startActivity(intent);
    }

    /**
     * 启动带cookie的webActivity
     * @param from
     * @param url
     * @param title
     * @param withCookie
     */
    public static void startWithCookie(Context from, String url, String title,
            boolean withCookie) {
        Intent intent = new Intent(from, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_COOKIE, withCookie);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        Intent intent = getIntent();
        // Extras missing from the Intent leave url and title null. An empty url means no page is
        // ever loaded.
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
            title = intent.getStringExtra(EXTRA_TITLE);
            withCookie = intent.getBooleanExtra(EXTRA_COOKIE,false);
        }
        webView = (WebView) findViewById(R.id.app_webview);

        menuLayout = (LinearLayout) findViewById(R.id.menu);
        backButton = (ImageView) findViewById(R.id.web_back);
        goButton = (ImageView) findViewById(R.id.web_go);
        reloadButton = (ImageView) findViewById(R.id.web_reload);
        backButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);

        findViewById(R.id.web_more).setOnClickListener(this);

        if (withCookie) {
            //带cookie的webview隐藏前进、后退、刷新、更多按钮
            menuLayout.setVisibility(View.GONE);
        } else {
            menuLayout.setVisibility(View.VISIBLE);
        }

        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        // With no title extra, the bar stays blank until onPageFinished fills it from the page.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
        titleBar.setLeftButtonDrawable(R.drawable.common_back);
        titleBar.setOnItemClickListener(new TitleBarView.OnTitleBarItemClickListener() {

            @Override
            public void onItemClick(int position) {
                finishWithSlide();
            }
        });

        webView.setWebViewClient(new WebPageClient());// 自定义页面加载
        webView.setHorizontalScrollBarEnabled(true);// 水平滚动条
        webView.setHorizontalScrollbarOverlay(true);

        // Page scripts reach the bridge under the name client.
        webView.addJavascriptInterface(new ShareBridge(this), "client");

        WebSettings setting = webView.getSettings();
        setting.setUserAgentString(DwyxApplication.getInstance()
                .getUserAgent());

        setting.setDomStorageEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setJavaScriptEnabled(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setDomStorageEnabled(true);
        setting.setSupportZoom(false);

        // The first touch gives the WebView focus if it lacks it. Returning false leaves the event
        // to the WebView's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                }
                return false;
            }
        });
        
        // Downloads are not handled inside the WebView; the download URL is handed to whatever app
        // handles ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                startActivity(intent);
            }
        });
        //如果带cookie，先读取用户信息并把cookie注入到webview中，再加载
        if (!TextUtils.isEmpty(url) && withCookie) {
            // The page load waits for this callback so the cookies are in place before the first
            // request. If the login data holds no cookie, injectCookies returns early and the page
            // loads without them.
            LoginSuccessCache.getInstance().loadAsync(new ValueCallback<UserResponse>() {
                @Override
                public void onResult(UserResponse response) {
                    injectCookies(response);
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    }
                }
            });
        }else {
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_back:
                // The canGoBack and canGoForward checks make these buttons do nothing at either
                // end of the history.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.web_go:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.web_reload:
                webView.reload();
                break;
            case R.id.web_more:
                // Passes the url field, which holds the launch URL; in-page navigation does not
                // update it.
                showDialog(ArticleOperatorDialog.newInstance(url),
                        TAG_OPERATOR_DIALOG);
                break;
        }

    }

    /**
     * Any dialog already showing under the same tag is removed in the same transaction, so
     * repeated taps leave just one dialog. show adds the new dialog and commits the transaction,
     * which also goes on the back stack.
     */
    private void showDialog(DialogFragment dialog, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack((String) null);
        dialog.show(transaction, tag);
    }

    private class WebPageClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url); // 在WebView中加载网页
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Fills the title only when none came from the Intent: first the page's own title,
            // else the web_page string resource. Once set, later page loads keep it, because title
            // is no longer empty.
            if (TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(webView.getTitle())) {
                    title = webView.getTitle();
                } else {
                    title = getResources().getString(R.string.web_page);
                }
                titleBar.setTitle(title);
            }
        }

        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    /**
     * 同步cookie
     * @param response
     */
    public void injectCookies(UserResponse response) {
        try {
            // Returns without touching cookies when there is no response, no user info or an empty
            // cookie string.
            if (response == null || response.getUserInfo() == null ||
                    TextUtils.isEmpty(response.getUserInfo().getCookie())) {
                return;
            }
            String cookie = response.getUserInfo().getCookie();
            // The stored cookie string is JSON whose cookie member maps names to values. For
            // example, {"cookie":{"uid":"42"}} yields one cookie, uid=42. Malformed JSON ends in
            // the catch below before any cookie is written.
            JSONObject jsonObject = new JSONObject(cookie).getJSONObject("cookie");
            // createInstance must run before CookieSyncManager.getInstance further down, which
            // throws if no instance exists.
            CookieSyncManager.createInstance(WebActivity.this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The cookies written below carry no expiry, so they are session cookies. Clearing
            // session cookies first drops any left from an earlier injection.
            cookieManager.removeSessionCookie();
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = jsonObject.optString(key);
                // Each entry becomes name=value with a root path and a fixed domain attribute, and
                // is set against the page URL.
                String cookieVar = key + "=" + value + "; " + "path=/;" +" domain=.portal.example;";
                cookieManager.setCookie(url, cookieVar);
            }
            // Flushes the cookie store before the page load that follows in the callback.
            CookieSyncManager.getInstance().sync();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the page, detaches its children and destroys the WebView once the activity ends.
        // The view must not be used after this.
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * An inner class so it can post to the activity's handler. Only methods marked
     * JavascriptInterface are callable from page scripts on API 17 and later.
     */
    class ShareBridge {
        Context context;

        public ShareBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void share(final String title, final String content,
                final String url) {
            // JavaScript calls arrive on a WebView background thread, so the activity start is
            // posted to the main-thread handler.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    ShareActivity.startWithActivityUrl(context, null, title,
                            content, url, "from_web", url);
                }
            });
        }
    }

}
