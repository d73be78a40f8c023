/*
 * Shows the 歪弟日报 page in a WebView on a swipe-back screen. onCreate builds everything through
 * setupWebView: the header views, a JavaScript bridge named "client", the WebView settings and the
 * first page load. The return button and the back key both step back through web history before
 * closing the screen. onResume may load the page again once the account has a valid uid and a
 * token, and the static tokenLoaded flag limits that reload to one time.
 */
package com.duowan.webapp.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.HTMLEvent;
import com.duowan.webapp.util.AccountHelper;

/**
 * 歪弟日报
 */
public class Daily4BrotherYActivity extends SwipeBackActivity implements View.OnClickListener{
	ProgressBar progressBar;
	String logTag = Daily4BrotherYActivity.class.getSimpleName();
	private ImageView returnButton;
	private ImageView avatarView;
	private TextView titleView;
	private ImageView pushIcon;
	private WebView webView;
	View loadingView;
	/**
	 * Static, so every instance of this activity shares it, and it stays true for the rest of the
	 * process once onResume has reloaded with a token; later instances skip that reload.
	 */
	private static boolean tokenLoaded = false;
	
	 @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void setupWebView() {
	        // Must come first, because the findViewById calls below search this layout.
	        setContentView(R.layout.activity_daily);

	        returnButton = (ImageView) findViewById(R.id.top_return_iv);
	        titleView = (TextView) findViewById(R.id.title_text);
	        avatarView = (ImageView) findViewById(R.id.avatar_iv);
	        pushIcon = (ImageView) findViewById(R.id.user_push_iv);

	        returnButton.setVisibility(View.VISIBLE);
	        returnButton.setOnClickListener(this);
	        avatarView.setVisibility(View.INVISIBLE);
	        avatarView.setOnClickListener(this);
	        titleView.setText("歪弟日报");
	        
	        progressBar = (ProgressBar) findViewById(R.id.progress);

	        loadingView = findViewById(R.id.loading_view);
	        webView = (WebView) findViewById(R.id.webview);
	        webView.setWebViewClient(new HtmlWebViewClient(this));
	        webView.setWebChromeClient(new WebChromeHandler(this));
	        // Page scripts reach this HTMLEvent object under the name "client" once JavaScript is
	        // enabled below.
	        webView.addJavascriptInterface(new HTMLEvent(Daily4BrotherYActivity.this, null, webView), "client");
	        WebSettings webSettings = webView.getSettings();
	        webSettings.setJavaScriptEnabled(true);
	        webSettings.setDomStorageEnabled(true);
	        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
	        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
	        webSettings.setDatabaseEnabled(true);
	        webSettings.setUserAgentString("WEBAPP_ANDROID");
	        String databasePath = this.getFilesDir().getAbsolutePath() + "WebApp";
	        webSettings.setDatabasePath(databasePath);
	        webSettings.setAppCachePath(databasePath);
	        webSettings.setAppCacheEnabled(true);
	        
	        byte[] token = AccountHelper.getInstance().getToken();
	        loadingView.setVisibility(View.VISIBLE);
	        // Picks the load call by whether a token is stored; the token bytes become a String in
	        // the platform default charset.
	        if(token != null){
	        	webView.loadUrl(String.format("http://huabao.example/wap", new String(token)));
	        }else{
	        	webView.loadUrl("http://huabao.example/wap");
	        }
	 }

	/**
	 * Shared by the return button and the back key, so both walk back through the WebView history
	 * and close the screen only when there is no earlier page.
	 */
	private void goBackOrFinish() {
	        if (webView.canGoBack()) {
	            webView.goBack();
	        } else {
	            finish();
	        }
	}
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.top_return_iv:
            goBackOrFinish();
            break;
        case R.id.avatar_iv:
        	StatsReporter.getInstance().onAvatarClick();
            Intent intent = new Intent(this, PersonalCenterActivity.class);
            startActivity(intent);
            pushIcon.setVisibility(View.GONE);
            break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupWebView();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling, which would finish the
		// activity at once, does not run.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBackOrFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		AccountHelper account = AccountHelper.getInstance();
		
        String uid = account.getUid();
        // The reload runs once per process, and only for a uid that is non-empty and parses to a
        // non-zero int: "0" is skipped, while "1024" goes on to the token check.
        if (!tokenLoaded && uid != null && !uid.isEmpty() && Integer.parseInt(uid)!=0) {
        	byte[] token = account.getToken();
        	if(token != null){
        		Logger.e(logTag, "token != null" + token);
        		webView.loadUrl(String.format("http://huabao.example/wap", new String(token)));
        		// Set only after a load, so a null token leaves it false and the check repeats on
        		// the next resume.
        		tokenLoaded = true;
        	}else{
        		Logger.e(logTag, "token == null");
        	}
        }else{
        	Logger.e(logTag, "--!isLogin && uid!=null&&!uid.isEmpty()&&Integer.parseInt(uid) != 0");
        }
	}
}
