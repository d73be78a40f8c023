/*
 * Shows a user's home page: it sets up a back-only title bar and places a UserHomePageFragment in
 * R.id.content, passing it the intent's extras as arguments. When the uid extra matches the uid
 * saved in preferences, the title switches to the "my home" string. It listens on the EventBus
 * from onCreate to onDestroy and finishes when an ItemInfo event arrives that is not enabled.
 */
package com.duowan.android.dwyx.video;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.event.ItemInfo;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

public class UserHomePageActivity extends BaseFragmentActivity {
	
	public static final String EXTRA_UID = "uid";
	
	private TitleBarView titleBarView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.home_page_activity);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	private void initView() {
		titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
		titleBarView.setMode(TitleBarView.MODE_LEFT_ONLY);
		titleBarView.setTitle(getResources().getString(R.string.home_page));
		titleBarView.setLeftButtonDrawable(R.drawable.back_icon);
		titleBarView.setOnItemClickListener(titleBarListener);
		
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_UID)) {
			// Compares against PreferenceStore's "uid" value; with no uid extra, or a different
			// one, the home page title set above stays.
			if(getIntent().getExtras().getInt(EXTRA_UID) == PreferenceStore.getInt("uid")) {
				titleBarView.setTitle(getResources().getString(R.string.my_home));
			}
		}
		
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		UserHomePageFragment fragment = new UserHomePageFragment();
		if(getIntent() != null) {
			fragment.setArguments(getIntent().getExtras());
		}
		// The fragment is only added when the container is empty, so after the activity is
		// recreated the restored fragment is kept and the one built above is discarded.
		if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
			transaction.add(R.id.content, fragment);
			transaction.commit();
		}
	}
	
	private TitleBarView.OnTitleBarItemClickListener titleBarListener = new TitleBarView.OnTitleBarItemClickListener() {
		
		@Override
		public void onItemClick(int id) {
			// Id 1 is the only click handled; it closes the activity through finishWithSlide.
			if(id == 1) {
				finishWithSlide();
			}
			
		}
	};
	
	public void onEvent(ItemInfo itemInfo) {
		if(itemInfo != null && !itemInfo.isEnabled()) {
			finishWithSlide();
		}
	}

}
