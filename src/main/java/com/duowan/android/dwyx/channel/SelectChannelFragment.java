/*
 * Shows a channel picker grid that first fills from the channel cache and then refreshes from the
 * network, keeping the last list shown in channelData. Pull-to-refresh repeats the network request
 * and load-more does nothing; a network error leaves the previous data and shows the grid's error
 * state.
 */
package com.duowan.android.dwyx.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.api.cache.ChannelCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.api.data.ChannelData;
import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.channel.view.ChannelGridView;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.video.view.BaseRecyclerView;
import com.duowan.webapp.R;

public class SelectChannelFragment extends BaseTrackedFragment {
	private View contentView;
	private ChannelGridView channelGridView;
	/**
	 * The list last shown, written only by the cache and network callbacks.
	 */
	private ChannelData channelData;
	
	public static SelectChannelFragment newInstance() {
		return new SelectChannelFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.select_channel_fragment, container,
				false);
		initGridView();
		return contentView;
	}
	
	private void initGridView() {
		channelGridView = (ChannelGridView) contentView.findViewById(R.id.channel_grid_view);
		channelGridView.setLoadDataCallback(loadDataCallback);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Loading starts here, after onCreateView has set up channelGridView, which both callbacks
		// use.
		loadChannels();
	}
	
	public void loadChannels() {
		// Cache then network: cached channels show at once, and the network request always
		// follows.
		ChannelCache.getInstance().loadAsync(new ValueCallback<ChannelData>() {

			@Override
			public void onResult(ChannelData cache) {
				if (cache != null && cache.getChannels() != null) {
					channelData = cache;
					channelGridView.setData(channelData.getChannels(), true);
				}
				requestChannelData();
			}
		});
	}
	
	public void requestChannelData() {
		ContentRepository.getInstance().requestSpecialArea(channelDataCallback, true);
	}
	
	private BaseRecyclerView.LoadDataCallback loadDataCallback = new BaseRecyclerView.LoadDataCallback() {
		
		@Override
		public void onLoadMore() {
		}
		
		@Override
		public void onRefresh() {
			requestChannelData();
		}
	};
	
	private ContentRepository.ResultCallback<ChannelData> channelDataCallback = new ContentRepository.ResultCallback<ChannelData>() {

		@Override
		public void onResult(ChannelData result, ApiResult error, boolean fromServer) {
			// The grid's mode is set from whether the result came from the server before data or
			// an error is applied.
			channelGridView.setMode(fromServer);
			if (error == null) {
				channelData = result;
				channelGridView.setData(channelData.getChannels(), true);
			} else {
				channelGridView.showLoadError();
			}
			channelGridView.finishLoading();
		}
	}; 
}
