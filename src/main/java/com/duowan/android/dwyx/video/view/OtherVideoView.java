/*
 * Paged recycler list of one user's videos, loaded through ContentRepository. initData starts a
 * refresh, and the loadInitial request returns to refreshCallback, which keeps the OtherVideoData
 * it receives. loadMore then requests the page at that object's next index, and loadMoreCallback
 * merges the new page into it. For this reason setUserId should be called before loading, and
 * loadMore depends on a successful first load.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.android.dwyx.api.data.OtherVideoData;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.adapter.OtherVideoAdapter;

import java.util.List;

public class OtherVideoView extends BaseRecyclerView<ListItem>{
	/**
	 * Sent with every request; it stays 0 until setUserId is called.
	 */
	private int userId;
	/**
	 * Collects every loaded page and supplies the next page index that loadMore requests.
	 */
	private OtherVideoData videoData;
	
	public OtherVideoView(Context context) {	
		this(context, null);
	}
	
	public OtherVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void initData() {
		super.initData();
		startRefresh();
	}
	
	@Override
	public BaseRecyclerAdapter<ListItem> createAdapter() {		
		adapter = new OtherVideoAdapter(context, items);
		return adapter;
	}

	@Override
	public void loadInitial() {
		super.loadInitial();
		ContentRepository.getInstance().requestUserVideos(userId, refreshCallback, true);
	}

	@Override
	public void loadMore() {
		super.loadMore();
		ContentRepository.getInstance().requestUserVideoPage(userId, videoData.getNextIndex(), loadMoreCallback, false);
	}
	
	private ContentRepository.ResultCallback<OtherVideoData> refreshCallback = new ContentRepository.ResultCallback<OtherVideoData>() {
		@Override
		public void onResult(OtherVideoData cd, ApiResult res, boolean cached) {
			setMode(cached);
			// A null ApiResult means success; any other result shows the load error and leaves the
			// earlier data in place.
			if(res == null){
				videoData = cd;
				setData(videoData.buildItemList(), cached);
			}else
				showLoadError();
			finishLoading();
		}
	};
	
	private ContentRepository.ResultCallback<OtherVideoData> loadMoreCallback = new ContentRepository.ResultCallback<OtherVideoData>() {
		@Override
		public void onResult(OtherVideoData cd, ApiResult res, boolean cached) {
			if(res == null){
				setMode(cached);
				videoData.setNextIndex(cd.getNextIndex());
				videoData.setPageSize(cd.getPageSize());
				
				// Merges the page's daily data into the kept object and returns only the new items
				// to append.
				List<ListItem> listItems = videoData.addAllVideoDailyData(cd.getDailyDatas());
				appendData(listItems, cached);
			}
			// Runs on both branches so loading always ends; on failure nothing is appended.
			finishLoading();
		}
	};

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
