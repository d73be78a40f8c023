/*
 * Page listing videos from subscribed users, driven by a SubscribeUserView that fetches its data
 * once the view exists. It listens on the EventBus from onCreate to onDestroy. A User event is
 * handed to the view as an update, and any non-null ItemInfo event reloads the list from the
 * start. Stopping the page cancels the repository's subscription video request.
 */
package com.duowan.android.dwyx.video;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.event.ItemInfo;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.video.view.SubscribeUserView;
import com.duowan.webapp.R;

public class SubscribeFragment extends BaseTrackedFragment {

	private View rootView;

	/**
	 * 订阅用户view
	 */
	private SubscribeUserView subscribeUserView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		EventBus.getDefault().register(this);
	}

	/**
	 * Events stay heard while the page is stopped (behind another screen), until it is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only the subscription video list request is cancelled here.
		ContentRepository.getInstance().cancelSubVideoList();		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.subscribe_video_fragment, container, false);
		initView();
		return rootView;
	}

	private void initView() {		
		subscribeUserView = (SubscribeUserView) rootView.findViewById(R.id.subscribe_view);		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadData();
	}

	private void loadData() {
		subscribeUserView.fetchVideoData();
	}

	public void onEvent(User user) {
		// Registration happens in onCreate, before onCreateView sets the view, so a User event
		// arriving that early finds it null and is dropped.
		if(subscribeUserView != null) {
			subscribeUserView.handleUserUpdate(user);
		}
	}
	
	public void onEvent(ItemInfo itemInfo) {
		 if(itemInfo != null) {
			 subscribeUserView.loadInitial();
		 }
	}
	
}
