/*
 * Video details screen that hosts one VideoInfoFragment in R.id.content, reusing a restored one if
 * present. Each start and each new intent reads the video from the extras and passes it to the
 * fragment. A serialized Video2 under "video" wins; otherwise a bare Video2 is built from the
 * "vid" int. Rotations are forwarded to the fragment, and Back in landscape exits fullscreen
 * instead of leaving.
 */
package com.duowan.android.dwyx.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.webapp.R;

public class VideoInfoActivity extends BaseFragmentActivity {

	public static final String EXTRA_VIDEO = "video";
	
	public static final String EXTRA_VID = "vid";
	
	private VideoInfoFragment videoInfoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_info_activity);
		initFragment();
	}
	
	private void initFragment() {
		videoInfoFragment = (VideoInfoFragment) getSupportFragmentManager().findFragmentById(R.id.content);
		// A fragment restored by the fragment manager is reused, so no second one is added.
		if (videoInfoFragment != null) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		videoInfoFragment = new VideoInfoFragment();
		transaction.add(R.id.content, videoInfoFragment);
		transaction.commit();
	}

	@Override
	protected boolean isSlideEnabled() {
		return false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the current intent is applied again after returning; setVideo
		// ignores an unchanged vid.
		handleIntent(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so a later onStart reads it rather than the one the activity was
		// launched with.
		setIntent(intent);
		if(videoInfoFragment == null) {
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
				video.setVid(intent.getExtras().getInt(EXTRA_VID));
			}
			if(video != null) {
				videoInfoFragment.setVideo(video);
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(videoInfoFragment != null) {
			videoInfoFragment.handleConfigurationChanged(newConfig);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape, Back is consumed to leave fullscreen; in any other orientation it goes to
		// the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && videoInfoFragment!=null && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			videoInfoFragment.exitFullscreen();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	
}
