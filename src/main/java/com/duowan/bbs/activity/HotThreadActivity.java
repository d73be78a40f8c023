/*
 * Lists hot threads handed in through the "hotThread" intent extra, using HotThreadAdapter with
 * the item layout. Taps go to HotThreadItemClickListener, and the back icon uses the shared
 * ActivityClicks back listener. Umeng receives an event on creation and pause/resume calls.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.adapter.HotThreadAdapter;
import com.duowan.bbs.common.ActivityClicks;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HotThreadActivity extends BaseActivity {

	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "HotThread");
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.hotThread);
		backButton = (ImageView)findViewById(IdRes.back);
		backButton.setOnClickListener(ActivityClicks.backListener(this));

		Intent intent = getIntent();
		// The raw list is passed to the adapter as received; a missing extra leaves it null.
		ArrayList threads = 
				(ArrayList)intent.getSerializableExtra("hotThread");
		ListView listView = (ListView)findViewById(IdRes.hotThreadList);
		HotThreadAdapter hotThreadAdapter = 
				new HotThreadAdapter(this, threads, LayoutRes.hotThreadItem);
		listView.setAdapter(hotThreadAdapter);
		listView.setOnItemClickListener(new HotThreadItemClickListener(this));

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
