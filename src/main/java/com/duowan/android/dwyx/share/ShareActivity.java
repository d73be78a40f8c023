/*
 * Shows a bottom-sheet share picker. Callers open it with start or startWithActivityUrl, which put
 * the share text, link, image URL and channel into intent extras and slide the screen up from the
 * bottom. onCreate reads those extras, resolves the link and thumbnail, and registers the QQ,
 * QZone and WeChat handlers with the social share service. It also sets Sina as the SSO handler
 * and fills the grid with one entry per platform. Tapping an entry builds content for that
 * platform on the shared service and posts it. The completion callback shows a toast, reports
 * stats, notifies the content repository after successful web shares and closes the sheet.
 * onActivityResult passes SSO results to the handler that matches the request code.
 */
package com.duowan.android.dwyx.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.Paging;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.webapp.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titleView;
	private GridView gridView;
	private ImageButton cancelButton;
	private ShareGridAdapter gridAdapter;
	/**
	 * Paging is reused as a grid item: pageNum holds the index, pageSize holds the drawable
	 * resource id and label holds the text.
	 */
	private List<Paging> shareItems;
	private UMSocialService shareService;

	/**
	 * These are the intent extra keys written by the two start methods and read back in onCreate.
	 */
	private static final String ACTIVITY_URL_EXTRA = "share_activity_url";
	private static final String TITLE_EXTRA = "shared_title";
	private static final String CONTENT_EXTRA = "shared_content";
	private static final String URL_EXTRA = "shared_url";
	private static final String IMAGE_EXTRA = "shared_umiamge";
	private static final String CHANNEL_EXTRA = "shared_channel";
	/**
	 * These are values for the channel extra. The channel is passed to the share stat report, and
	 * FROM_WEB also decides whether the activity URL is notified after a successful share.
	 */
	public static final String NEWS_CHANNEL = "news_channel";
	public static final String VIDEO_CHANNEL = "video_channel";
	public static final String FROM_WEB = "from_web";
	private String shareTitle, shareContent, shareUrl, imageUrl, channel,
			activityUrl;
	/**
	 * thumbImage is used only for the Weibo share; every other platform uses defaultImage, the app
	 * icon.
	 */
	private UMImage thumbImage, defaultImage;
	private String[] shareLabels;
	/**
	 * The order here must match shareLabels and the positions in onItemClick: 0 WeChat, 1 WeChat
	 * moments, 2 QQ, 3 QZone, 4 Weibo. shareLabels needs at least five entries, or initShareItems
	 * throws.
	 */
	private int[] shareIcons = new int[] { R.drawable.share_weixin_selector,
			R.drawable.share_friends_circle_selector,
			R.drawable.share_qq_selector, R.drawable.share_qq_zone_selector,
			R.drawable.share_weibo_selector };

	/**
	 * The context is cast to Activity for the slide-in transition, so the caller must be an
	 * Activity. No title extra is set, so onCreate falls back to the app name.
	 */
	public static void start(Context context, String content, String url,
			String imageUrl, String channel) {
		Intent mIntent = new Intent(context, ShareActivity.class);
		mIntent.putExtra(CONTENT_EXTRA, content);
		mIntent.putExtra(URL_EXTRA, url);
		mIntent.putExtra(IMAGE_EXTRA, imageUrl);
		mIntent.putExtra(CHANNEL_EXTRA, channel);
		context.startActivity(mIntent);
		((Activity) context).overridePendingTransition(
				R.anim.base_slide_bottom_in, R.anim.base_slide_bottom_out);
	}

	/**
	 * This variant also carries a title and an activity URL. After a successful share from the
	 * FROM_WEB channel, that URL is sent to ContentRepository.shareSuccess.
	 */
	public static void startWithActivityUrl(Context context, String imageUrl,
			String shareTitle, String content, String url, String channel,
			String activityUrl) {
		Intent mIntent = new Intent(context, ShareActivity.class);
		mIntent.putExtra(IMAGE_EXTRA, imageUrl);
		mIntent.putExtra(TITLE_EXTRA, shareTitle);
		mIntent.putExtra(CONTENT_EXTRA, content);
		mIntent.putExtra(URL_EXTRA, url);
		mIntent.putExtra(CHANNEL_EXTRA, channel);
		mIntent.putExtra(ACTIVITY_URL_EXTRA, activityUrl);
		context.startActivity(mIntent);
		((Activity) context).overridePendingTransition(
				R.anim.base_slide_bottom_in, R.anim.base_slide_bottom_out);
	}

	@Override
	protected boolean isSlideEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog);
		shareLabels = getResources().getStringArray(R.array.share_title);
		// The app name is the default title; a non-empty title extra replaces it.
		shareTitle = getResources().getString(R.string.app_name);
		Intent intent = getIntent();
		if (intent != null) {
			if (!TextUtils.isEmpty(intent.getStringExtra(TITLE_EXTRA))) {
				shareTitle = intent.getStringExtra(TITLE_EXTRA);
			}
			// The URL extra is a path that is appended to the API base URL; a web page's share
			// passes a whole URL, which is kept as it is.
			String url = intent.getStringExtra(URL_EXTRA);
			shareUrl = url != null && url.startsWith("http") ? url : AppConstants.getApiBaseUrl()
					+ url;
			shareContent = intent.getStringExtra(CONTENT_EXTRA);
			imageUrl = intent.getStringExtra(IMAGE_EXTRA);
			channel = intent.getStringExtra(CHANNEL_EXTRA);
			activityUrl = intent.getStringExtra(ACTIVITY_URL_EXTRA);
		}
		// The given image is used only when the image loader already has it in its disc cache;
		// otherwise the thumbnail falls back to the app icon.
		if (!TextUtils.isEmpty(imageUrl)) {
			if (ImageLoader.getInstance().getDiscCache()
					.get(imageUrl).exists()) {
				thumbImage = new UMImage(this, imageUrl);
			} else {
				thumbImage = new UMImage(this, R.drawable.dwyx_icon);
			}
		} else {
			thumbImage = new UMImage(this, R.drawable.dwyx_icon);
		}
		defaultImage = new UMImage(this, R.drawable.dwyx_icon);
		// The order matters. initViews creates gridAdapter, which initShareItems fills.
		// initShareHandlers must run after shareUrl is resolved, because the QQ handler takes its
		// target URL from it.
		initViews();
		initShareHandlers();
		initShareItems();

	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		gridView = (GridView) findViewById(R.id.custom_gridview);
		cancelButton = (ImageButton) findViewById(R.id.custom_cancel_button);
		cancelButton.setOnClickListener(this);
		gridAdapter = new ShareGridAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		titleView.setText(getResources().getString(R.string.share_title));
	}

	private void initShareHandlers() {
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		// The QQ handler gets the target URL directly, while the other platforms receive it on
		// each share content object.
		qqSsoHandler.setTargetUrl(shareUrl);
		qqSsoHandler.addToSocialSDK();

		// 添加QQ空间（Qzone）支持
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WX_APP_ID",
				"YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		// Two WeChat handlers are registered; this flag makes the second one post to moments
		// instead of a chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

	}

	private void initShareItems() {
		shareItems = new ArrayList<Paging>();
		// The items are built by index from the shareIcons and shareLabels arrays.
		for (int i = 0; i < shareIcons.length; i++) {
			final Paging mShareItem = new Paging();
			mShareItem.setPageNum(i);
			mShareItem.setPageSize(shareIcons[i]);
			mShareItem.setLabel(shareLabels[i]);
			shareItems.add(mShareItem);
		}
		if (gridAdapter != null) {
			gridAdapter.addItems(shareItems);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_cancel_button:
			finishWithSlide();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each case sets a platform-specific content object on the shared service and then posts
		// to that platform.
		switch (position) {
		case 0:
			WeiXinShareContent weixinContent = new WeiXinShareContent(
					defaultImage);
			if (!TextUtils.isEmpty(shareContent)) {
				weixinContent.setShareContent(shareContent);
			}
			weixinContent.setTitle(shareTitle);
			weixinContent.setTargetUrl(shareUrl);
			weixinContent.setShareImage(defaultImage);
			shareService.setShareMedia(weixinContent);
			postShare(SHARE_MEDIA.WEIXIN);
			break;
		// For moments, the share content is set from shareTitle and the title from shareContent,
		// each only when non-empty.
		case 1:
			CircleShareContent circleMedia = new CircleShareContent(
					defaultImage);
			if (!TextUtils.isEmpty(shareTitle)) {
				circleMedia.setShareContent(shareTitle);
			}
			if (!TextUtils.isEmpty(shareContent)) {
				circleMedia.setTitle(shareContent);
			}
			circleMedia.setTargetUrl(shareUrl);
			shareService.setShareMedia(circleMedia);
			postShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case 2:
			QQShareContent qqShareContent = new QQShareContent();
			// QQ gets a title and text only when there is share content; otherwise just the image
			// and link are sent.
			if (!TextUtils.isEmpty(shareContent)) {
				qqShareContent.setTitle(shareTitle);
				qqShareContent.setShareContent(shareContent);
			}
			qqShareContent.setShareImage(defaultImage);
			qqShareContent.setTargetUrl(shareUrl);
			shareService.setShareMedia(qqShareContent);
			postShare(SHARE_MEDIA.QQ);
			break;
		case 3:
			QZoneShareContent qzone = new QZoneShareContent();
			// With no content text, QZone shares the link itself as its text.
			if (TextUtils.isEmpty(shareContent)) {
				qzone.setShareContent(shareUrl);
			} else {
				qzone.setShareContent(shareContent);
			}
			qzone.setTitle(shareTitle);
			qzone.setTargetUrl(shareUrl);
			qzone.setShareImage(defaultImage);
			shareService.setShareMedia(qzone);
			postShare(SHARE_MEDIA.QZONE);
			break;
		case 4:
			// Weibo uses the service-level content text, which is the content followed by a space
			// and the link, with the cached or fallback thumbnail.
			shareService.setShareContent(shareContent + " " + shareUrl);
			shareService.setShareMedia(thumbImage);
			postShare(SHARE_MEDIA.SINA);
			break;
		default:
			break;
		}
		// share_start is reported for every tap, before the share completes.
		StatHelper.reportEventAndStat(this, "share_start", "share",
				"share_start");
	}

	private void postShare(SHARE_MEDIA platform) {
		shareService.postShare(this, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				String showText = "分享成功";
				// The callback treats only code 200 as success. Any other code, for example 500,
				// shows "分享失败[500] ".
				if (eCode != 200) {
					showText = "分享失败[" + eCode + "] ";
				} else {
					StatHelper.reportEventAndStat(ShareActivity.this,
							"umeng_share", channel, "umeng_share");
					// The content repository is told about the share only when it came from a web
					// page that supplied an activity URL.
					if (channel.equals(FROM_WEB)
							&& !TextUtils.isEmpty(activityUrl)) {
						ContentRepository.getInstance().shareSuccess(
								activityUrl, null);
					}
				}
				CustomToast.makeText(ShareActivity.this, showText).show();
				// The sheet closes after success and after failure alike.
				finishWithSlide();
			}

		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request code selects the SSO handler that started the authorization, and the lookup
		// returns null for results that did not come from SSO.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void finishWithSlide() {
		finish();
		// No enter animation is used; the sheet slides out to the bottom, matching how it slid in.
		overridePendingTransition(0, R.anim.base_slide_bottom_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back press finishes the activity through super, so the same slide-out animation is
		// applied here.
		overridePendingTransition(0, R.anim.base_slide_bottom_out);
	}
}
