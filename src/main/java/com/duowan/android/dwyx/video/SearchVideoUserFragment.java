/*
 * Screen for searching video users: a SearchView feeds keywords through searchListener into
 * search(), which either runs a search on the SearchVideoUserView or, for an empty keyword, leaves
 * search mode and hides the result bar. The result view starts its own load as soon as the view is
 * created. Tag events from the EventBus are turned into searches by name. On stop the fragment
 * leaves the bus and cancels the three repository search requests.
 */
package com.duowan.android.dwyx.video;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.model.Tag;
import com.duowan.android.dwyx.video.view.SearchVideoUserView;
import com.duowan.android.dwyx.view.SearchView;
import com.duowan.webapp.R;

public class SearchVideoUserFragment extends BaseTrackedFragment {
	
	private View rootView;
	
	
	/**
	 * SearchUI组件
	 */
	private SearchView searchView;
	
	/**
	 * 搜索结果组件
	 */
	private SearchVideoUserView searchVideoUserView;


	@Override
	public void onStart() {
		super.onStart();
		// Heard from each start to the matching stop, so again after a return from another screen.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
		// Cancels any pending suggestion, index and video search requests made through the
		// repository while the page is out of view.
		ContentRepository.getInstance().cancelSearchSuggestions();
		ContentRepository.getInstance().cancelSearchIndex();
		ContentRepository.getInstance().cancelSearchVideos();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.search_video_user_fragment, container, false);
		initView();
		return rootView;
	}

	private void initView() {
		searchView = (SearchView) rootView.findViewById(R.id.search_view);
		searchView.setHintText(getResources().getString(R.string.search_hint));		
		searchView.setOnSearchListener(searchListener);
		
		
		searchVideoUserView = (SearchVideoUserView) rootView.findViewById(R.id.search_video_user_view);
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so searchVideoUserView is already bound by initView.
		loadVideoUsers();
	}

	private void loadVideoUsers() {
		searchVideoUserView.load();
	}

	public void onEvent(Tag tag) {
		// A null tag, or one with a null or empty name, is ignored; otherwise the name is handed
		// to the search view as the query.
		if(tag != null && !TextUtils.isEmpty(tag.getName())) {
			searchView.search(tag.getName());
		}
	}

	/**
	 * 搜索监听器
	 */
	private SearchView.OnSearchListener searchListener = new SearchView.OnSearchListener() {
		
		@Override
		public void onSearch(String keyword) {
			search(keyword);
		}
		
		@Override
		public void onOpen() {
			Logger.logDebug("startSearch");
		}
		
		@Override
		public void onClose() {
			Logger.logDebug("stopSearch");
			
		}
	};

	/**
	 * 搜索
	 */
	private void search(String keyword) {
		// A null or empty keyword leaves search mode; a keyword such as "abc" is searched and
		// reported as event search_video_user with search_key "abc".
		if(TextUtils.isEmpty(keyword)) {
			searchVideoUserView.exitSearch();
			rootView.findViewById(R.id.ll_result_bar).setVisibility(View.GONE);
		} else {
			searchVideoUserView.search(keyword);
			StatHelper.reportEventAndStat(getActivity(), "search_video_user", "search_key", keyword);
		}
		
	}
	
	/**
	 * Only hides the soft keyboard; the query and results are left as they are.
	 */
	public void clearSearch() {
		searchView.hideKeyboard();
	}
	
}
