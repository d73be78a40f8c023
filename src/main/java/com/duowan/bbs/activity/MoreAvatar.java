/*
 * Shows the three avatar display modes ("always", "wifi", "none") as rows and marks the row
 * matching AppContext.getAvatarMode() with the checked drawable. Each row gets a listener holding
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

public class MoreAvatar extends BaseActivity {
	private RelativeLayout noneLayout;
	private RelativeLayout alwaysLayout;
	private RelativeLayout wifiLayout;
	AppContext app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_avatar);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "MoreAvatar");
		app = ((AppContext) this.getApplication());
		alwaysLayout = (RelativeLayout) findViewById(R.id.setting_avatar_always);
		wifiLayout = (RelativeLayout) findViewById(R.id.setting_avatar_wifi);
		noneLayout = (RelativeLayout) findViewById(R.id.setting_avatar_none);
		ImageView imageViewAlways = (ImageView) findViewById(R.id.setting_avatar_always_check);
		ImageView imageViewWifi = (ImageView) findViewById(R.id.setting_avatar_wifi_check);
		ImageView imageViewNone = (ImageView) findViewById(R.id.setting_avatar_none_check);
		findViewById(R.id.header_back).setOnClickListener(ActivityClicks.backListener(this));
		// The mode must be non-null because equals is called on it; any value other than the three
		// leaves every row unmarked.
		String mode = app.getAvatarMode();
		if (mode.equals("always")) {
			imageViewAlways.setImageResource(DrawableIds.checked);
		} else if (mode.equals("wifi")) {
			imageViewWifi.setImageResource(DrawableIds.checked);
		} else if (mode.equals("none")) {
			imageViewNone.setImageResource(DrawableIds.checked);
		}
		// Every listener receives the same three images in the order always, wifi, none, so each
		// one holds every row's mark, not just its own.
		alwaysLayout.setOnClickListener(new AvatarAlwaysListener(this, imageViewAlways, imageViewWifi, imageViewNone));
		wifiLayout.setOnClickListener(new AvatarWifiListener(this, imageViewAlways, imageViewWifi, imageViewNone));
		noneLayout.setOnClickListener(new AvatarNoneListener(this, imageViewAlways, imageViewWifi, imageViewNone));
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
