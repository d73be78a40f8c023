/*
 * Recycler list of videos from subscribed users. fetchVideoData first reads SubscribedVideoCache
 * asynchronously to show stored data, then always calls loadInitial to request a fresh first page.
 * videoData is shared state: a refresh replaces it and a load-more merges paging fields and videos
 * into it, so loadMore depends on an earlier refresh or cache result having set it.
 * handleUserUpdate reacts to subscription changes by reloading after a subscribe, or by removing
 * the user's entries after an unsubscribe and reloading if the list becomes empty.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.android.dwyx.api.cache.SubscribedVideoCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.api.data.VideoData;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.adapter.SubscribeUserAdapter;

public class SubscribeUserView extends BaseRecyclerView<Video2> {

	/**
	 * Holds the latest page state; its next index drives loadMore.
	 */
	private VideoData videoData;

	public SubscribeUserView(Context context) {
		this(context, null);
	}

	public SubscribeUserView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public BaseRecyclerAdapter<Video2> createAdapter() {
		adapter = new SubscribeUserAdapter(
				context, items);
		return adapter;
	}

	public void fetchVideoData() {
		SubscribedVideoCache.getInstance().loadAsync(new ValueCallback<VideoData>() {
			@Override
			public void onResult(VideoData result) {
				if (result != null) {
					videoData = result;
					// More pages are assumed when the next index is above 1; a next index of 2
					// enables load-more, while 0 or 1 disables it.
					boolean hasMore = videoData != null
							&& videoData.getNextIndex() > 1;
					setData(videoData.getVideos(), hasMore);
				}
				// Runs whether or not the cache returned data, so the network refresh follows the
				// cached display.
				loadInitial();
			}
		});
	}


	@Override
	public void loadInitial() {
		super.loadInitial();
		ContentRepository.getInstance().requestSubVideos(refreshCallback, true);
	}

	@Override
	public void loadMore() {
		super.loadMore();
		// Continues from the next index stored by the last refresh or merge.
		ContentRepository.getInstance().requestSubVideoList(
				videoData.getNextIndex(), loadMoreCallback, false);
	}

	private ContentRepository.ResultCallback<VideoData> refreshCallback = new ContentRepository.ResultCallback<VideoData>() {
		@Override
		public void onResult(VideoData result, ApiResult error, boolean fromMemCache) {
			// Mode is set before the error check, so it reflects the source even when the load
			// fails.
			setMode(fromMemCache);
			if (error == null) {
				videoData = result;
				setSubscribedData(videoData.getVideos(), videoData.isSubscribed(),fromMemCache);
			} else {
				showLoadError();
			}
			// Called on both branches so the loading state always ends.
			finishLoading();
		}
	};

	private ContentRepository.ResultCallback<VideoData> loadMoreCallback = new ContentRepository.ResultCallback<VideoData>() {
		@Override
		public void onResult(VideoData result, ApiResult error, boolean fromMemCache) {
			// On error nothing is merged and the existing list stays as it is.
			if (error == null) {
				setMode(fromMemCache);
				// Merging the paging fields keeps the next index current for the following
				// loadMore.
				videoData.setNextIndex(result.getNextIndex());
				videoData.setPageSize(result.getPageSize());
				videoData.addAllVideos(result.getVideos());
				appendData(result.getVideos(), fromMemCache);
			}
			finishLoading();
		}
	};

	public void handleUserUpdate(User user) {
		// A new subscription brings in videos that are not yet in the list, so the first page is
		// fetched again.
		if (user.isSubscribed()) {
			loadInitial();
		} else {
			// The adapter may not exist yet, in which case an unsubscribe needs no list change.
			if (adapter != null) {
				((SubscribeUserAdapter) adapter)
						.refreshSubscribeUsers(user);
				// 列表已空时重新获取
				if (adapter.getItems() == null
						|| adapter.getItems().size() <= 0) {
					loadInitial();
				}
			}
		}
	}
}
