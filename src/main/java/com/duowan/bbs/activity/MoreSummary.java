/*
 * Shows the three summary display modes ("always", "wifi", "none") and checks the row whose value
 * equals AppContext.getSummaryMode() when the screen is created. Each row gets a listener holding
 * the activity and all three check images.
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

public class MoreSummary extends BaseActivity {
	private RelativeLayout noneLayout;
	private RelativeLayout alwaysLayout;
	private RelativeLayout wifiLayout;
	AppContext app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_summary);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "MoreSummary");
		app = ((AppContext) this.getApplication());
		alwaysLayout = (RelativeLayout) findViewById(R.id.setting_summary_always);
		wifiLayout = (RelativeLayout) findViewById(R.id.setting_summary_wifi);
		noneLayout = (RelativeLayout) findViewById(R.id.setting_summary_none);
		ImageView imageViewAlways = (ImageView) findViewById(R.id.setting_summary_always_check);
		ImageView imageViewWifi = (ImageView) findViewById(R.id.setting_summary_wifi_check);
		ImageView imageViewNone = (ImageView) findViewById(R.id.setting_summary_none_check);
		findViewById(R.id.header_back).setOnClickListener(ActivityClicks.backListener(this));
		// The mode is read once here. It must be non-null because equals is called on it, and an
		// unknown value leaves no row checked.
		String mode = app.getSummaryMode();
		if (mode.equals("always")) {
			imageViewAlways.setImageResource(DrawableIds.checked);
		} else if (mode.equals("wifi")) {
			imageViewWifi.setImageResource(DrawableIds.checked);
		} else if (mode.equals("none")) {
			imageViewNone.setImageResource(DrawableIds.checked);
		}
		// Each of the three listeners receives the images in the same always, wifi, none order.
		alwaysLayout.setOnClickListener(new SummaryAlwaysListener(this, imageViewAlways, imageViewWifi, imageViewNone));
		wifiLayout.setOnClickListener(new SummaryWifiListener(this, imageViewAlways, imageViewWifi, imageViewNone));
		noneLayout.setOnClickListener(new SummaryNoneListener(this, imageViewAlways, imageViewWifi, imageViewNone));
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
