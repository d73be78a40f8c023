/*
 * Shows the collected news list as page 1 of the collection screen and passes edit, select-all and
 * delete requests from the host activity to its list view. Loading starts once the view exists.
 * When data arrives, the fragment starts forwarding item selections to the host's counter and
 * tells the host whether page 1 has items. Pending repository requests for collected news are
 * cancelled when the fragment is destroyed.
 */
package com.duowan.android.dwyx.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.home.view.MyCollectedNewsView;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.webapp.R;

public class MyCollectedNewsFragment extends BaseTrackedFragment{
	private View rootView;
	private MyCollectedNewsView collectedView;
	/**
	 * Each toggle updates the view's marker for that item first, then moves the host's selected
	 * count by one.
	 */
	private BaseListAdapter.SelectStatusListener selectStatusListener = new BaseListAdapter.SelectStatusListener() {

		@Override
		public void onSelectStatusChanged(int position, boolean selected) {
			collectedView.setSelectStatus(position, selected);
			((BaseVideoCollectedNewsActivity)getActivity()).changeSelectedCount(selected);
		}
	
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.my_collected_news_fragment, container, false);
		initView();
		
		return rootView;
	}
	
	private void initView() {
		collectedView = (MyCollectedNewsView)rootView.findViewById(R.id.collected_news_view);
		collectedView.setOnDataLoadedListener(dataLoadedListener);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		loadData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(collectedView != null){
			collectedView.stopRefresh();
		}
		ContentRepository.getInstance().cancelCollectedNews();
	}
	
	private void loadData(){
		collectedView.loadInitial();
	}
	
	public int getItemCount(){
		return collectedView.getDataCount();
	}
	
	private MyCollectedNewsView.NewsDataLoadedListener dataLoadedListener = new MyCollectedNewsView.NewsDataLoadedListener() {

		@Override
		public void onDataLoaded(int itemCount) {
			// Skipped when the fragment is detached, because the host cast and the listener need a
			// live activity.
			if(getActivity() != null){
				// Selections are counted only once data has loaded; the 1 passed to
				// updateTitleMode matches this page's position in MyCollectedActivity.
				collectedView.setOnSelectStatusChangeListener(selectStatusListener);
				((BaseVideoCollectedNewsActivity)getActivity()).updateTitleMode(itemCount > 0, 1);
			}
			
		}
	};
	
	public void setEditMode(boolean editMode){
		if(getActivity() != null){
			collectedView.setEditable(editMode);
		}
	}
	
	/**
	 * Returns how many items are selected afterwards, which the host takes as its new count.
	 */
	public int selectAllItems(boolean all){
		return collectedView.selectAll(all);
	}
	
	public void deleteSelected(){
		collectedView.deleteSelected();
	}
}
