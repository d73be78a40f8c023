/*
 * Shows four image-quality choices (auto, high, low, no) and checks the one matching
 * AppContext.getImageQuality() when the screen opens. Unlike the sibling setting screens, the
 * check images are kept in package-private fields, and each row listener receives only the
 * activity.
 */
package com.duowan.bbs.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.DrawableIds;
import com.duowan.bbs.R;
import com.duowan.bbs.common.ActivityClicks;
import com.umeng.analytics.MobclickAgent;

public class MoreImageQuality extends BaseActivity {
	private RelativeLayout autoLayout;
	private RelativeLayout lowLayout;
	private RelativeLayout noLayout;
	private RelativeLayout highLayout;
	ImageView autoCheck;
	ImageView highCheck;
	ImageView lowCheck;
	ImageView noCheck;
	AppContext app;
	private String quality;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "MoreImageSetting");
		// Takes the application object from the static AppContext.getInstance() instead of casting
		// getApplication().
		app = AppContext.getInstance();

		// The layout has to be set before the findViewById calls below, which return null
		// otherwise.
		this.setContentView(R.layout.setting_image_quality);
		autoLayout = (RelativeLayout) findViewById(R.id.setting_image_quality_auto);
		highLayout = (RelativeLayout) findViewById(R.id.setting_image_quality_high);
		lowLayout = (RelativeLayout) findViewById(R.id.setting_image_quality_low);
		noLayout = (RelativeLayout) findViewById(R.id.setting_image_quality_none);
		autoCheck = (ImageView) findViewById(R.id.setting_image_quality_auto_check);
		highCheck = (ImageView) findViewById(R.id.setting_image_quality_high_check);
		lowCheck = (ImageView) findViewById(R.id.setting_image_quality_low_check);
		noCheck = (ImageView) findViewById(R.id.setting_image_quality_none_check);
		findViewById(R.id.header_back).setOnClickListener(ActivityClicks.backListener(this));
		// quality must be non-null because equals is called on it. The stored value for the last
		// row is "no", not "none", and any other string leaves all four rows unchecked.
		quality = app.getImageQuality();

		if (quality.equals("auto")) {
			autoCheck.setImageResource(DrawableIds.checked);
		} else if (quality.equals("high")) {
			highCheck.setImageResource(DrawableIds.checked);
		} else if (quality.equals("low")) {
			lowCheck.setImageResource(DrawableIds.checked);
		} else if (quality.equals("no")) {
			noCheck.setImageResource(DrawableIds.checked);

		}
		autoLayout.setOnClickListener(new ImageQualityAutoListener(this));
		highLayout.setOnClickListener(new ImageQualityHighListener(this));
		lowLayout.setOnClickListener(new ImageQualityLowListener(this));
		noLayout.setOnClickListener(new ImageQualityNoneListener(this));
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

	}
}
