/*
 * Lists the four thread-view settings (image quality, summary, avatar, font size), shows the
 * current value of each under its row, and attaches one listener per row. refreshSettingLabels
 * rebuilds the labels from AppContext in onCreate and again in every onResume, so a value changed
 * on a sub-screen appears when the user comes back here.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.R;
import com.duowan.bbs.common.ActivityClicks;
import com.umeng.analytics.MobclickAgent;

public class MoreThreadView extends BaseActivity {
	private RelativeLayout imageLayout;
	private RelativeLayout summaryLayout;
	private RelativeLayout avatarLayout;
	private RelativeLayout fontSizeLayout;
	private AppContext app;
	private TextView imageText;
	private TextView summaryText;
	private TextView avatarText;
	private TextView fontSizeText;

	private String fontSizeSetting;
	private String summarySetting;
	private String imageSetting;
	private String avatarSetting;
	Context context;

	/**
	 * Maps each stored value to a string resource by name, built from a prefix plus the value; for
	 * example, font size "mid" resolves "setfontsize_mid" in this package. Every possible value
	 * needs a matching string resource, because getIdentifier returns 0 for a missing name and
	 * setText(0) throws Resources.NotFoundException. The four TextViews must be bound before the
	 * first call.
	 */
	private void refreshSettingLabels() {
		avatarSetting = app.getAvatarMode();
		summarySetting = app.getSummaryMode();
		fontSizeSetting = app.getFontSize();
		imageSetting = app.getImageQuality();
		int imageStringId = this.getResources().getIdentifier("setimage_" + imageSetting, "string", this.getPackageName());
		imageText.setText(imageStringId);
		int summaryText_id = this.getResources().getIdentifier("setsummary_" + summarySetting, "string", this.getPackageName());
		summaryText.setText(summaryText_id);
		int avatarText_id = this.getResources().getIdentifier("setavatar_" + avatarSetting, "string", this.getPackageName());
		avatarText.setText(avatarText_id);
		int fontSizeText_id = this.getResources().getIdentifier("setfontsize_" + fontSizeSetting, "string", this.getPackageName());
		fontSizeText.setText(fontSizeText_id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_thread_view);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "MoreThreadView");
		app = (AppContext) this.getApplication();
		context = this;
		imageLayout = (RelativeLayout) findViewById(R.id.more_image_setting);
		summaryLayout = (RelativeLayout) findViewById(R.id.more_summery_setting);
		avatarLayout = (RelativeLayout) findViewById(R.id.more_avatar_setting);
		fontSizeLayout = (RelativeLayout) findViewById(R.id.more_font_setting);
		imageText = (TextView) findViewById(R.id.more_image_setting_text);
		summaryText = (TextView) findViewById(R.id.more_summery_setting_text);
		avatarText = (TextView) findViewById(R.id.more_avatar_setting_text);
		fontSizeText = (TextView) findViewById(R.id.more_font_setting_text);
		findViewById(R.id.header_back).setOnClickListener(ActivityClicks.backListener(this));
		// On first start the labels are filled here and again by onResume, which Android calls
		// right after onCreate.
		refreshSettingLabels();
		imageLayout.setOnClickListener(new ThreadViewImageListener(this));
		summaryLayout.setOnClickListener(new ThreadViewSummaryListener(this));
		avatarLayout.setOnClickListener(new ThreadViewAvatarListener(this));
		fontSizeLayout.setOnClickListener(new ThreadViewFontSizeListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		refreshSettingLabels();
	}
}
