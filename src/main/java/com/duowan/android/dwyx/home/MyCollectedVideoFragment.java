/*
 * Shows the collected video list as page 0 of the collection screen and forwards edit, select-all
 * and delete requests from the host to its list view. A refresh starts once the view is created.
 * When data arrives, item selections begin to reach the host's counter and the host learns whether
 * page 0 has items. Destroying the fragment stops any refresh and cancels pending collected-video
 * requests.
 */
package com.duowan.android.dwyx.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.home.view.MyCollectedVideoView;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.webapp.R;

public class MyCollectedVideoFragment extends BaseTrackedFragment{
	private View rootView;
	private MyCollectedVideoView videoView;
	
	private BaseListAdapter.SelectStatusListener selectStatusListener = new BaseListAdapter.SelectStatusListener() {

		@Override
		public void onSelectStatusChanged(int position, boolean selected) {
			videoView.setSelectStatus(position, selected);
			((BaseVideoCollectedNewsActivity)getActivity()).changeSelectedCount(selected);
		}
	
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.my_collected_video_fragment, container, false);
		
		initView();
		
		return rootView;
	}
	
	private void initView() {
		videoView = (MyCollectedVideoView)rootView.findViewById(R.id.my_video_view);
		videoView.setOnDataLoadedListener(dataLoadedListener);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		loadData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(videoView != null){
			videoView.stopRefresh();
		}
		ContentRepository.getInstance().cancelCollectedVideos();
	}
	
	private void loadData(){
		videoView.refresh();
	}
	
	public int getItemCount(){
		// Returns 0 before the view exists, so a host asking for the count of a page not yet
		// created gets an empty result.
		return videoView != null ? videoView.getDataCount() : 0;
	}
	
	private MyCollectedVideoView.VideoDataLoadedListener dataLoadedListener = new MyCollectedVideoView.VideoDataLoadedListener() {

		@Override
		public void onDataLoaded(int itemCount) {
			if(getActivity() != null){
				// The listener is attached only after a load, so selections are counted once there
				// is data; the 0 passed to updateTitleMode is this page's index in
				// MyCollectedActivity.
				videoView.setOnSelectStatusChangeListener(selectStatusListener);
				((BaseVideoCollectedNewsActivity)getActivity()).updateTitleMode(itemCount > 0, 0);
			}
			
		}
	};
	
	public void setEditMode(boolean editMode){
		if(getActivity() != null){
			videoView.setEditable(editMode);
		}
	}
	
	/**
	 * The returned count replaces the host's running total.
	 */
	public int selectAllItems(boolean all){
		return videoView.selectAll(all);
	}
	
	public void deleteSelected(){
		videoView.deleteSelected();
	}
}
