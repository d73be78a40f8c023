/*
 * Hosts SearchUserFragment under a back-only title bar titled with the search_user string. A
 * fragment already in R.id.content is reused, otherwise a new one is added, so searchFragment
 * points at the attached instance. On back (id 1) it calls the fragment's showSearchBox, which
 * hides the keyboard, and finishes 50 ms later.
 */
package com.duowan.android.dwyx.video;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

public class SearchUserActivity extends BaseFragmentActivity {
	private TitleBarView titleBar;
	private SearchUserFragment searchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_user_activity);
		setupContent();
	}

	private void setupContent() {
		titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
		titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
		titleBar.setTitle(getResources().getString(R.string.search_user));
		titleBar.setLeftButtonDrawable(R.drawable.back_icon);
		titleBar.setOnItemClickListener(titleBarListener);
		// After recreation, the fragment manager returns the restored fragment here, so a new one
		// is added only when the container is empty.
		searchFragment = (SearchUserFragment) getSupportFragmentManager().findFragmentById(R.id.content);
		if (searchFragment == null) {
			FragmentTransaction mFT = getSupportFragmentManager().beginTransaction();
			searchFragment = new SearchUserFragment();
			mFT.add(R.id.content, searchFragment);
			mFT.commit();
		}
	}

	private TitleBarView.OnTitleBarItemClickListener titleBarListener = new TitleBarView.OnTitleBarItemClickListener() {

		@Override
		public void onItemClick(int id) {
			if (id == 1) {
				searchFragment.showSearchBox();
				// CountDownTimer(50, 50) works as a one-shot 50 ms delay: onTick does nothing and
				// only onFinish acts, so the keyboard is hidden before the slide-out finish.
				new CountDownTimer(50, 50) {

					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						finishWithSlide();
					}
				}.start();
			}
		}
	};
}
