/*
 * Shows a title bar with only a left button, titled with the select-channel text, and hosts
 * SelectChannelFragment below it.
 */
package com.duowan.android.dwyx.channel;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

public class SelectChannelActivity extends BaseFragmentActivity {
	private TitleBarView titleBarView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_channel_activity);
		initViews();
	}

	private void initViews() {
		titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
		titleBarView.setMode(TitleBarView.MODE_LEFT_ONLY);
		titleBarView.setLeftButtonDrawableLeft(true);
		titleBarView.setTitle(getResources().getString(R.string.select_channel));
		titleBarView.setOnItemClickListener(titleBarListener);
		// The picker fragment is added into R.id.content unless one is already there.
		if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.content, SelectChannelFragment.newInstance());
			ft.commit();
		}
	}
	
	private TitleBarView.OnTitleBarItemClickListener titleBarListener = new TitleBarView.OnTitleBarItemClickListener() {
		@Override
		public void onItemClick(int which) {
			// Only item 1 is handled, finishing the activity with a slide; any other item is
			// ignored.
			switch (which) {
			case 1:
				finishWithSlide();
				break;
			}
		}
	};
}
