/*
 * Lets the user pick among three thread font sizes. When the screen opens, the row matching
 * AppContext.getFontSize() ("big", "mid" or "small") gets the checked drawable, and each row's
 * listener is handed the activity plus all three check images. The stored value is read only in
 * onCreate.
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

public class MoreFontSize extends BaseActivity {
	private RelativeLayout smallLayout;
	private RelativeLayout midLayout;
	private RelativeLayout bigLayout;
	AppContext app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_font_size);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "MoreFontSize");
		app = ((AppContext) this.getApplication());
		bigLayout = (RelativeLayout) findViewById(R.id.setting_font_size_big);
		midLayout = (RelativeLayout) findViewById(R.id.setting_font_size_mid);
		smallLayout = (RelativeLayout) findViewById(R.id.setting_font_size_small);
		ImageView imageViewBig = (ImageView) findViewById(R.id.setting_font_size_big_check);
		ImageView imageViewMid = (ImageView) findViewById(R.id.setting_font_size_mid_check);
		ImageView imageViewSmall = (ImageView) findViewById(R.id.setting_font_size_small_check);
		findViewById(R.id.header_back).setOnClickListener(ActivityClicks.backListener(this));
		// fontSize must be non-null because equals is called on it; an unknown value leaves no row
		// checked.
		String fontSize = app.getFontSize();
		if (fontSize.equals("big")) {
			imageViewBig.setImageResource(DrawableIds.checked);
		} else if (fontSize.equals("mid")) {
			imageViewMid.setImageResource(DrawableIds.checked);
		} else if (fontSize.equals("small")) {
			imageViewSmall.setImageResource(DrawableIds.checked);
		}
		// All three listeners get the images in the same big, mid, small order, whichever row they
		// serve.
		bigLayout.setOnClickListener(new FontSizeBigListener(this, imageViewBig, imageViewMid, imageViewSmall));
		midLayout.setOnClickListener(new FontSizeMidListener(this, imageViewBig, imageViewMid, imageViewSmall));
		smallLayout.setOnClickListener(new FontSizeSmallListener(this, imageViewBig, imageViewMid, imageViewSmall));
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
