/*
 * Hosts one game-channel fragment under a title bar that has only a back button. It reads the
 * VideoPage passed under EXTRA_CHANNEL to set the title, and passes the whole intent extras bundle
 * on as the fragment's arguments. The fragment is committed only when R.id.content is still empty,
 * so a recreated activity keeps the fragment that the fragment manager restored.
 */
package com.duowan.android.dwyx.video;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

public class GameChannelActivity extends BaseFragmentActivity {
	public static final String EXTRA_CHANNEL = "channel";

	private TitleBarView titleBar;
	private TitleBarView.OnTitleBarItemClickListener titleBarListener = new TitleBarView.OnTitleBarItemClickListener() {

		@Override
		public void onItemClick(int id) {
			// Only item id 1 is handled; it finishes the activity with a slide, and any other id
			// is ignored.
			if (id == 1) {
               finishWithSlide();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_channel_activity);
		setupContent();
	}

	private void setupContent() {
		titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
		titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
		titleBar.setLeftButtonDrawable(R.drawable.back_icon);
		titleBar.setOnItemClickListener(titleBarListener);
		FragmentTransaction mFT = getSupportFragmentManager().beginTransaction();
		GameChannelFragment llFragment = new GameChannelFragment();
		if(getIntent()!=null){
			// Requires the intent to carry extras holding a VideoPage under EXTRA_CHANNEL.
			VideoPage videoPage = (VideoPage)getIntent().getExtras().getSerializable(EXTRA_CHANNEL);
			titleBar.setTitle(videoPage.getName());
			llFragment.setArguments(getIntent().getExtras());
		}
		// A new fragment is built on every call, but it is added only if the container holds none
		// yet.
		if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
			mFT.add(R.id.content, llFragment);
			mFT.commit();
		}
	}
}
