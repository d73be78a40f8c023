/*
 * Lets the user search for people. A SearchView set to mode 1 passes each submitted key to a
 * SearchUserView, which loads its default content as soon as the view exists. An empty key exits
 * search, while a non-empty key runs the search and reports a stat event carrying the key. On
 * destroy both the subscribed-user and search-user repository requests are cancelled.
 */
package com.duowan.android.dwyx.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.video.view.SearchUserView;
import com.duowan.android.dwyx.view.SearchView;
import com.duowan.webapp.R;

public class SearchUserFragment extends BaseTrackedFragment {

	private SearchView searchView;
	private SearchUserView searchUserView;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.search_user_fragment, container,
				false);
		findViews();
		return rootView;
	}

	private void findViews() {
		searchView = (SearchView) rootView.findViewById(R.id.search_view);
		searchView.setMode(1);
		searchView.setOnSearchListener(searchListener);

		searchUserView = (SearchUserView) rootView
				.findViewById(R.id.search_user_view);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The default list loads as soon as the view exists, before any key is entered.
		showDefaultUsers();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ContentRepository.getInstance().cancelSubscribedUsers();
		ContentRepository.getInstance().cancelSearchUsers();
	}

	private void showDefaultUsers() {
		searchUserView.load();
	}

	/**
	 * onOpen and onClose only log; onSearch is the only callback that changes the view.
	 */
	private SearchView.OnSearchListener searchListener = new SearchView.OnSearchListener() {

		@Override
		public void onClose() {
			Logger.logDebug("stopSearch");
		}

		@Override
		public void onOpen() {
			Logger.logDebug("startSearch");
		}

		@Override
		public void onSearch(String key) {
			SearchUserFragment.this.onSearch(key);
		}
	};

	private void onSearch(String key) {
		// TextUtils.isEmpty treats null and "" alike, so both a cleared box and a null key exit
		// search.
		if (TextUtils.isEmpty(key)) {
			searchUserView.exitSearch();
		} else {
			searchUserView.search(key);
         	// The search key is sent as the stat value; only non-empty keys are reported.
         	StatHelper.reportEventAndStat(getActivity(), "search_user",
					"search_key", key);
		}
	}

	/**
	 * Only hides the search keyboard; SearchUserActivity calls it on back before finishing.
	 */
	public void showSearchBox() {
		searchView.hideKeyboard();
	}

}
