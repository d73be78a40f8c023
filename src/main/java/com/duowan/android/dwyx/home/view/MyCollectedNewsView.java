/*
 * Shows the user's collected news in a paged recycler list and lets the user select and delete
 * entries. loadInitial fetches the first page into newsData, and loadMore fetches the page at
 * newsData's next index and merges it in. Selection is stored in each item's read flag: the view
 * sets it per row and selectAll sets it for all rows. deleteSelected sends every flagged item to
 * the repository and removes them from the list only when the call succeeds.
 */
package com.duowan.android.dwyx.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.android.dwyx.api.data.IntegerData;
import com.duowan.android.dwyx.api.data.NewsData;
import com.duowan.android.dwyx.home.adapter.CollectedNewsAdapter;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.view.BaseRecyclerView;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.webapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyCollectedNewsView extends BaseRecyclerView<News2> {

	private NewsData newsData;

	private ContentRepository.ResultCallback<NewsData> refreshCallback = new ContentRepository.ResultCallback<NewsData>() {

		@Override
		public void onResult(NewsData newsData, ApiResult error, boolean hasNext) {
			// The mode is set from hasNext even when the call fails.
			MyCollectedNewsView.this.setMode(hasNext);

			if (error == null) {
				MyCollectedNewsView.this.newsData = newsData;
				setData(MyCollectedNewsView.this.newsData.getNewsList(), hasNext);
				// The listener receives the count of the first page only, or 0 if the list is
				// null.
				if (dataLoadedListener != null) {
					dataLoadedListener.onDataLoaded(MyCollectedNewsView.this.newsData.getNewsList() == null ? 0
							: MyCollectedNewsView.this.newsData.getNewsList().size());
				}
			} else {
				showLoadError();
			}

			finishLoading();
		}
	};

	private ContentRepository.ResultCallback<NewsData> loadMoreCallback = new ContentRepository.ResultCallback<NewsData>() {

		@Override
		public void onResult(NewsData newsData, ApiResult error, boolean hasNext) {
			if (error == null) {
				MyCollectedNewsView.this.setMode(hasNext);

				// The new page is merged into newsData, so loadMore needs a successful refresh
				// first; newsData is null until then.
				MyCollectedNewsView.this.newsData.setNextIndex(newsData.getNextIndex());
				MyCollectedNewsView.this.newsData.setPageSize(newsData.getPageSize());
				MyCollectedNewsView.this.newsData.addAllNewsList(newsData.getNewsList());

				appendData(newsData.getNewsList(), hasNext);
				notifyDataChanged();
			}

			finishLoading();
		}
	};

	public MyCollectedNewsView(Context context) {
		this(context, null);
	}

	public MyCollectedNewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The loading dialog in this view is shown only while deleting, so its message is fixed
		// once here.
		LoadingDialog.setMessage(R.string.deleting);
	}

	@Override
	public BaseRecyclerAdapter<News2> createAdapter() {
		adapter = new CollectedNewsAdapter(context, items);
		return adapter;
	}

	public int getDataCount() {
		return adapter != null && adapter.getItems() != null ? adapter.getItems().size() : 0;
	}

	public void setOnSelectStatusChangeListener(BaseListAdapter.SelectStatusListener listener) {
		if (adapter != null) {
			((BaseListAdapter<News2>) adapter).setOnSelectStatusChangeListener(listener);
		}
	}

	@Override
	public void setEditable(boolean editable) {
		// Leaving edit mode clears every item's read flag, so no selection carries over into the
		// next edit session.
		if (!editable) {
			for (News2 newsItem : adapter.getItems()) {
				newsItem.setRead(editable);
			}
		}
		notifyDataChanged();

		super.setEditable(editable);
	}

	/**
	 * Sets the flag both in the adapter's list and in items at the same index, so the position
	 * must be valid in both.
	 */
	public void setSelectStatus(int position, boolean selected) {
		((News2) adapter.getItems().get(position)).setRead(selected);
		items.get(position).setRead(selected);
	}

	/**
	 * Returns how many items are now selected: with 7 items, selectAll(true) returns 7 and
	 * selectAll(false) returns 0.
	 */
	public int selectAll(boolean selected) {
		int count = 0;

		for (int i = 0; i < adapter.getItems().size(); i++) {
			((News2) adapter.getItems().get(i)).setRead(selected);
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
	 * Gathers every item whose read flag is set, in list order; with none set, deleteItems does
	 * nothing and no dialog appears.
	 */
	public void deleteSelected() {
		List<News2> delList = new ArrayList<News2>();
		boolean selected = false;
		for (int i = 0; i < adapter.getItems().size(); i++) {
			selected = ((News2) adapter.getItems().get(i)).isRead();
			if (selected) {
				delList.add(adapter.getItems().get(i));
			}
		}
		deleteItems(delList);
	}

	private void deleteItems(final List<News2> list) {
		if(list != null && list.size() > 0){
			LoadingDialog.show();
			
			ContentRepository.getInstance().collectNewsList(list, false, new ContentRepository.ResultCallback<IntegerData>() {

				@Override
				public void onResult(IntegerData data, ApiResult error, boolean hasNext) {
					// The getContext check skips all UI work when no context is present at the
					// time the reply arrives.
					if (getContext() != null) {
						hideLoadingDialog();
						// Success requires both no error and a result of exactly 1; anything else
						// leaves the list untouched and shows the failure toast.
						if (error == null && data.getResult() == 1) {
							CustomToast.makeText(getContext(), getContext().getString(R.string.delete_success)).show();
							adapter.removeItems(list);
							notifyDataChanged();
							// When the last item is removed, the list switches to the empty view.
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

	@Override
	public void loadInitial() {
		super.loadInitial();

		ContentRepository.getInstance().requestCollectedNews(refreshCallback, true);
	}

	@Override
	public void loadMore() {
		super.loadMore();

		// The next index comes from the newsData kept by the refresh and by earlier pages.
		ContentRepository.getInstance().requestCollectedNewsPage(newsData.getNextIndex(), loadMoreCallback, false);
	}

	public interface NewsDataLoadedListener {
		public void onDataLoaded(int count);
	};

	/**
	 * Reported to only by the first-page callback, not by later pages or deletes.
	 */
	private NewsDataLoadedListener dataLoadedListener;

	public void setOnDataLoadedListener(NewsDataLoadedListener listener) {
		dataLoadedListener = listener;
	}

}
