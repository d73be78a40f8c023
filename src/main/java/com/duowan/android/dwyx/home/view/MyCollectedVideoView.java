/*
 * Shows the user's collected videos in a paged recycler list and lets the user select and delete
 * entries. loadInitial fetches the first page into videoData, and loadMore fetches the page at
 * videoData's next index and merges it in. Selection is stored in each item's downloading flag:
 * the view sets it per row and selectAll sets it for all rows. deleteSelected sends every flagged
 * item to the repository and removes them from the list only when the call reports success.
 */
package com.duowan.android.dwyx.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.android.dwyx.api.data.BooleanData;
import com.duowan.android.dwyx.api.data.VideoData;
import com.duowan.android.dwyx.home.adapter.CollectedVideoAdapter;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.view.BaseRecyclerView;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.webapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyCollectedVideoView extends BaseRecyclerView<Video2> {

	private VideoData videoData;

	private ContentRepository.ResultCallback<VideoData> refreshCallback = new ContentRepository.ResultCallback<VideoData>() {

		@Override
		public void onResult(VideoData videoData, ApiResult error, boolean hasNext) {
			// The mode follows hasNext even when the call returns an error.
			MyCollectedVideoView.this.setMode(hasNext);

			if (error == null) {
				MyCollectedVideoView.this.videoData = videoData;
				setData(MyCollectedVideoView.this.videoData.getVideos(), hasNext);
				// The count sent is the first page's size, or 0 when the list is null.
				if (dataLoadedListener != null) {
					dataLoadedListener
							.onDataLoaded(MyCollectedVideoView.this.videoData.getVideos() == null ? 0 : MyCollectedVideoView.this.videoData.getVideos().size());
				}
			} else {
				showLoadError();
			}

			finishLoading();
		}
	};

	private ContentRepository.ResultCallback<VideoData> loadMoreCallback = new ContentRepository.ResultCallback<VideoData>() {

		@Override
		public void onResult(VideoData videoData, ApiResult error, boolean hasNext) {
			if (error == null) {
				MyCollectedVideoView.this.setMode(hasNext);

				// The new page is merged into videoData, so loadMore needs a successful
				// refresh first; videoData is null until then.
				MyCollectedVideoView.this.videoData.setNextIndex(videoData.getNextIndex());
				MyCollectedVideoView.this.videoData.setPageSize(videoData.getPageSize());
				MyCollectedVideoView.this.videoData.addAllVideos(videoData.getVideos());

				appendData(videoData.getVideos(), hasNext);
				notifyDataChanged();
			}

			finishLoading();
		}
	};

	public MyCollectedVideoView(Context context) {
		this(context, null);
	}

	public MyCollectedVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The loading dialog is shown here only during deletes, so its message is set once.
		LoadingDialog.setMessage(R.string.deleting);
	}

	@Override
	public BaseRecyclerAdapter<Video2> createAdapter() {
		adapter = new CollectedVideoAdapter(context, items);
		return adapter;
	}

	public int getDataCount() {
		return adapter != null && adapter.getItems() != null ? adapter.getItems().size() : 0;
	}

	public void setOnSelectStatusChangeListener(BaseListAdapter.SelectStatusListener listener) {
		if (adapter != null) {
			((BaseListAdapter<Video2>) adapter).setOnSelectStatusChangeListener(listener);
		}
	}

	@Override
	public void setEditable(boolean editable) {
		// Leaving edit mode clears every downloading flag and redraws the rows; entering edit mode
		// only calls super.
		if (!editable) {
			for (Video2 video : adapter.getItems()) {
				video.setDownloading(editable);
			}

			notifyDataChanged();
		}

		super.setEditable(editable);
	}

	/**
	 * Writes the flag in both the adapter's list and items at the same index, so the position must
	 * be valid in each.
	 */
	public void setSelectStatus(int position, boolean selected) {
		((Video2) adapter.getItems().get(position)).setDownloading(selected);
		items.get(position).setDownloading(selected);
	}

	/**
	 * Returns the resulting selected count: with 4 items, selectAll(true) returns 4 and
	 * selectAll(false) returns 0.
	 */
	public int selectAll(boolean selected) {
		int count = 0;

		for (int i = 0; i < adapter.getItems().size(); i++) {
			((Video2) adapter.getItems().get(i)).setDownloading(selected);
			if (selected) {
				adapter.notifyItemChanged(i);
			} else {
				adapter.notifyItemChanged(i);
			}
		}

		notifyDataChanged();

		if (selected) {
			count = adapter.getItems().size();
		}

		return count;
	}

	/**
	 * Collects every item whose downloading flag is set; an empty result makes deleteItems return
	 * without any request.
	 */
	public void deleteSelected() {
		List<Video2> delList = new ArrayList<Video2>();
		boolean selected = false;
		for (int i = 0; i < adapter.getItems().size(); i++) {
			selected = ((Video2) adapter.getItems().get(i)).isDownloading();
			if (selected) {
				delList.add(adapter.getItems().get(i));
			}
		}
		deleteItems(delList);
	}

	private void deleteItems(final List<Video2> list) {
		if(list != null && list.size() > 0){
			LoadingDialog.show();
			
			ContentRepository.getInstance().collectVideos(list, false, new ContentRepository.ResultCallback<BooleanData>() {

				@Override
				public void onResult(BooleanData data, ApiResult error, boolean hasNext) {
					if (getContext() != null) {
						hideLoadingDialog();
						// Success means no error and isSuccess() true; otherwise the list is left
						// as it was and the failure toast is shown.
						if (error == null && data.isSuccess()) {
							CustomToast.makeText(getContext(), getContext().getString(R.string.delete_success)).show();
							adapter.removeItems(list);
							notifyDataChanged();
							// Removing the last item switches the list to the empty view.
							if (adapter.getItems().size() <= 0) {
								showEmptyView();
							}
						} else {
							CustomToast.makeText(getContext(), getContext().getString(R.string.delete_fail)).show();
						}
					}
				}
			});
		}
	}

	/**
	 * Reloads from the first page, which replaces videoData and the list contents.
	 */
	public void refresh() {
		loadInitial();
	}

	@Override
	public void loadInitial() {
		super.loadInitial();

		ContentRepository.getInstance().requestCollectedVideos(refreshCallback, true);
	}

	@Override
	public void loadMore() {
		super.loadMore();

		// Pages onward from the next index held in videoData, which the refresh and earlier pages
		// set.
		ContentRepository.getInstance().requestCollectedVideoPage(videoData.getNextIndex(), loadMoreCallback, true);
	}

	public interface VideoDataLoadedListener {
		public void onDataLoaded(int count);
	};

	/**
	 * Called only from the first-page callback, not after later pages or deletes.
	 */
	private VideoDataLoadedListener dataLoadedListener;

	public void setOnDataLoadedListener(VideoDataLoadedListener listener) {
		dataLoadedListener = listener;
	}

}
