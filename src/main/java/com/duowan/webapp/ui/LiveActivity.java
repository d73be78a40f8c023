/*
 * Hosts a LiveFragment under a header with a title, a return button that closes the screen and an
 * avatar button that opens the personal center.
 */
package com.duowan.webapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.ui.fragment.LiveFragment;

public class LiveActivity extends SwipeBackActivity implements View.OnClickListener{

	private ImageView backButton, avatarView;
	private FragmentManager fragmentManager;
	private  LiveFragment liveFragment;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_return_iv:
				finish();
				break;
			case R.id.avatar_iv:
				startActivity(new Intent(LiveActivity.this, PersonalCenterActivity.class));
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		
		// The extras that started this activity go to the fragment as its arguments; this is null
		// if the intent carried none.
		Bundle extras = getIntent().getExtras();
		
		fragmentManager = this.getSupportFragmentManager();
		backButton = (ImageView)findViewById(R.id.top_return_iv);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.title_text)).setText(R.string.liev_online);
		avatarView = (ImageView) findViewById(R.id.avatar_iv);
		avatarView.setOnClickListener(this);
		liveFragment = new LiveFragment();
		liveFragment.setArguments(extras);
		// replace puts the fragment into R.id.content and swaps out anything already there.
		fragmentManager.beginTransaction()
				.replace(R.id.content, liveFragment).commit();
		
	}
}
