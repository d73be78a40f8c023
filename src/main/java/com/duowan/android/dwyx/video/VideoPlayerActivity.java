/*
 * Fullscreen player screen hosting one VideoPlayerFragment in R.id.content, reusing a restored one
 * if present. On each start and each new intent it reads the video from the extras and passes it
 * to the fragment, which skips an unchanged vid. A serialized Video2 under "video" comes first;
 * otherwise a bare Video2 is built from the "vid" int.
 */
package com.duowan.android.dwyx.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.webapp.R;

public class VideoPlayerActivity extends BaseFragmentActivity {

	public static final String EXTRA_VIDEO = "video";
	
	public static final String EXTRA_VID = "vid";
	
	private VideoPlayerFragment videoPlayerFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window's fullscreen flag is set before the layout is inflated.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_player_activity);
		initFragment();
		
	}
	
	private void initFragment() {
		videoPlayerFragment = (VideoPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.content);
		if (videoPlayerFragment != null) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		videoPlayerFragment = new VideoPlayerFragment();
		transaction.add(R.id.content, videoPlayerFragment);
		transaction.commit();
	}

	@Override
	protected boolean isSlideEnabled() {
		return false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		handleIntent(getIntent());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps the new intent so the next onStart reads it again instead of the launch intent.
		setIntent(intent);
		if(videoPlayerFragment == null) {
			initFragment();
		}
		handleIntent(intent);
	}
	
	
	
	private void handleIntent(Intent intent) {
		if(intent != null && intent.getExtras() != null) {
			Video2 video = null;
			if(intent.getExtras().containsKey(EXTRA_VIDEO)) {
				video = (Video2) intent.getExtras().getSerializable(EXTRA_VIDEO);
			} else if(intent.getExtras().containsKey(EXTRA_VID)){
				video = new Video2();
				// Only the id is known here; the other Video2 fields keep their defaults.
				video.setVid(intent.getExtras().getInt(EXTRA_VID));
			}
			if(video != null) {
				videoPlayerFragment.setVideo(video);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	
}
