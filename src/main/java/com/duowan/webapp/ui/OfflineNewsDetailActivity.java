/*
 * Shows a saved news article from local storage in a WebView. onCreate builds a NewsDetail from
 * the parcelable News extra and sets up the title-bar icons, then calls loadContent. loadContent
 * configures the WebView (JavaScript, the HTMLEvent bridge named mHtmlEvent, zoom controls and
 * NewsWebViewClient) and loads the file stored under the app's downloads directory at
 * channel_<channelId>/<id>. An empty view stays visible until that file is found. Taps handle
 * back, comment, share, and a reload from the logo.
 */
package com.duowan.webapp.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ZoomButtonsController;

import com.duowan.webapp.R;
import com.duowan.webapp.common.sharesdk.ShareManager;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.HTMLEvent;
import com.duowan.webapp.logic.model.News;
import com.duowan.webapp.logic.model.NewsDetail;

import java.io.File;
import java.lang.reflect.Field;

public class OfflineNewsDetailActivity extends SwipeBackActivity implements View.OnClickListener {

	private WebView webView;

	private View emptyView;

	private NewsDetail newsDetail;

	private ImageView downloadIcon;

	private ImageView collectionIcon;

	private ContentResolver resolver;

	public Handler handler = new Handler();

	/**
	 * Every call reapplies all the settings and registers a new bridge and client, which is why
	 * the logo tap can simply call this again to reload.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadContent() {

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		
		webView.addJavascriptInterface(new HTMLEvent(this, handler, webView), "mHtmlEvent");
		
		webSettings.setJavaScriptEnabled(true);
		// 修复不同设备上缩放控件的问题
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// API11及以上使用setDisplayZoomControls
			webSettings.setDisplayZoomControls(false);
		} else {
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webSettings.setBuiltInZoomControls(true); // 显示缩放按钮
			// 3.0以下通过反射隐藏缩放控件
			setZoomControlGone(webView);
		}
		webView.setWebViewClient(new NewsWebViewClient(this));
		// Built-in zoom is enabled on every version once the branch has run, so pinch zoom stays
		// available while the buttons are hidden.
		webSettings.setBuiltInZoomControls(true); // 显示缩放按钮
		// The empty view is shown first and is hidden only after both checks below pass. Without
		// an external downloads directory or a saved file, it stays visible.
		emptyView.setVisibility(View.VISIBLE);
		File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (downloadDir == null) {
			return;
		}
		// For example, channel 12 and id 345 resolve to <downloads>/channel_12/345.
		File htmlFile = new File(downloadDir.getAbsolutePath()
				+ "/channel_" + newsDetail.getChannelId() + "/" + newsDetail.getId());
		if (!htmlFile.exists()) {
			return;
		}
		try {
			emptyView.setVisibility(View.GONE);
			String htmlPath = "file://" + htmlFile.getAbsolutePath();
			System.out.println("htmlPath:" + htmlPath);
			// The local file URL is stored into newsDetail through setContent before the page
			// loads.
			newsDetail.setContent(htmlPath);
			webView.loadUrl(htmlPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_return_iv:
			finish();
			break;
		// Opens CommentActivity with the article URL under the key "com.duowan.url".
		case R.id.download_iv:
			Intent intent = new Intent(this, CommentActivity.class);

			Bundle bundle = new Bundle();
			bundle.putString("com.duowan.url", newsDetail.getUrl());

			intent.putExtras(bundle);
			startActivity(intent);

			break;

		case R.id.share_iv:

			ShareManager.getInstance().share(newsDetail);
			break;

		case R.id.logo_wenzi:
			loadContent();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_offline_news_detail);

		// 获取新闻信息
		News mNew = (News) getIntent().getParcelableExtra("com.duowan.news");

		if (mNew != null) {
			newsDetail = new NewsDetail(mNew);
		}

		findViewById(R.id.top_return_iv).setOnClickListener(this);
		// 设置背景
		View actionBarView = findViewById(R.id.title);
		actionBarView.setBackgroundColor(getResources().getColor(R.color.news_detail_title_bg));
		// 设置分享Listener
		findViewById(R.id.share_iv).setOnClickListener(this);
		// 设置收藏Listener
		collectionIcon = (ImageView) findViewById(R.id.collection_iv);
		collectionIcon.setVisibility(View.GONE);
		collectionIcon.setOnClickListener(this);

		// The icon is configured and then hidden at the end of onCreate, like the collection icon,
		// which leaves share and back as the visible actions.
		downloadIcon = (ImageView) findViewById(R.id.download_iv);
		downloadIcon.setBackgroundResource(R.drawable.btn_comment);
		downloadIcon.setVisibility(View.VISIBLE);
		downloadIcon.setOnClickListener(this);

		downloadIcon.setVisibility(View.GONE);

		collectionIcon.setVisibility(View.GONE);

		webView = (WebView) findViewById(R.id.content_webview);

		emptyView = findViewById(R.id.empty_view);

		loadContent();

		resolver = getContentResolver();
	}

	/**
	 * Replaces WebView's private mZoomButtonsController with one whose zoom controls are GONE. If
	 * the field does not exist or cannot be set, the stack trace is printed and the WebView keeps
	 * its own controller.
	 */
	public void setZoomControlGone(View view) {
		Field field;
		try {
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}
}
