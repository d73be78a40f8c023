/*
 * Recycler list of a video's details and comments. initViews disables load-more, so loadInitial is
 * the only request path, fetching details for videoId. setVideoId must be called before
 * loadInitial. The refresh callback stores CommentData, builds the list items and passes the data
 * to an optional OnDataLoadedListener. The link and title getters return null or "" until a load
 * succeeds.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.android.dwyx.api.data.CommentData;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.adapter.VideoDetailAdapter;

public class VideoCommentView extends BaseRecyclerView<ListItem> {

	private CommentData commentData;
	private OnDataLoadedListener dataLoadedListener;
	private int videoId;

	public VideoCommentView(Context context) {
		this(context, null);
	}

	public VideoCommentView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public void initViews() {
		super.initViews();
		// Everything comes from a single request, so the paging trigger is turned off.
		disableLoadMore();
	}

	@Override
	public BaseRecyclerAdapter<ListItem> createAdapter() {
		adapter = new VideoDetailAdapter(
				context, items);
		return adapter;
	}

	@Override
	public void loadInitial() {
		super.loadInitial();
		// Uses the id set through setVideoId; if it was never set, the field keeps its default of
		// 0.
		ContentRepository.getInstance().requestVideoDetails(videoId,
				refreshCallback, true);
	}

	@Override
	public void loadMore() {
		super.loadMore();
	}

	private ContentRepository.ResultCallback<CommentData> refreshCallback = new ContentRepository.ResultCallback<CommentData>() {
		@Override
		public void onResult(CommentData result, ApiResult error, boolean fromMemCache) {
			setMode(fromMemCache);
			if (error == null) {
				commentData = result;
				setData(commentData.buildItemList(),fromMemCache);
				// The listener is told only about successful loads, not about errors.
				if (dataLoadedListener != null) {
					dataLoadedListener.onDataLoaded(commentData);
				}
			} else {
				showLoadError();
			}
			finishLoading();
		}
	};

	public String getCommentUrl() {
		return commentData == null ? null : commentData.getCommentLink();
	}

	public String getCommentListUrl() {
		return commentData == null ? null : commentData.getCommentListLink();
	}

	public String getVideoTitle() {
		// Returns an empty string rather than null before data exists, so callers can use it
		// directly as text.
		return commentData == null ? "" : commentData.getVideo().getTitle();
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public OnDataLoadedListener getOnDataLoadedListener() {
		return dataLoadedListener;
	}

	public void setOnDataLoadedListener(OnDataLoadedListener dataLoadedListener) {
		this.dataLoadedListener = dataLoadedListener;
	}

	public interface OnDataLoadedListener {
		void onDataLoaded();

		void onDataLoaded(CommentData res);
	}
}
