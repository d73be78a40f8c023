/*
 * Shows a user's home page by handing the "uid" argument to a UserHomePageView and starting its
 * first load once the view exists.
 */
package com.duowan.android.dwyx.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.video.view.UserHomePageView;
import com.duowan.webapp.R;

public class UserHomePageFragment extends BaseTrackedFragment {

	private View rootView;

	private UserHomePageView userHomePageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_page_fragment, container, false);
		initView();
		return rootView;
	}


	private void initView() {		
		userHomePageView = (UserHomePageView) rootView.findViewById(R.id.user_home_page_view);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadUser();
	}


	private void loadUser() {
		// The arguments are the hosting activity's intent extras, so the key matches
		// UserHomePageActivity.EXTRA_UID; without arguments or that key nothing is loaded.
		if(getArguments() != null && getArguments().containsKey("uid")) {
			userHomePageView.setUid(getArguments().getInt("uid"));
			userHomePageView.loadInitial();
		}
	}
	

}
