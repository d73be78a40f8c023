/*
 * Shows a mixed list of search items that starts with recommended content and switches to keyword
 * results on search. Both modes use one adapter over ListItem, filled from a data object's
 * buildItemList. Search results also drive a result-count bar found through the root view, and
 * later pages are added through appendData. exitSearch rebuilds the list from the cached
 * recommendation data and cancels outstanding suggestion and video-search requests.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.duowan.android.dwyx.api.data.SearchVideoUserData;
import com.duowan.android.dwyx.api.data.SearchVideoUserRecommendData;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.adapter.SearchResultAdapter;
import com.duowan.webapp.R;

public class SearchVideoUserView extends BaseRecyclerView<ListItem> {

    private boolean searching = false;
    /**
     * All loaded search pages; later pages add their videos here.
     */
    private SearchVideoUserData searchResult;
    /**
     * Cached recommendations; exitSearch rebuilds the list from them without a request.
     */
    private SearchVideoUserRecommendData recommendData;
    private String keyword;

    public SearchVideoUserView(Context context) {
        this(context, null);
    }

    public SearchVideoUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initEmptyView() {
        super.initEmptyView();
        setEmptyTextAndImage(R.drawable.search_empty_icon, getResources().getString(R.string.empty_search_data_text));
    }

    @Override
    public BaseRecyclerAdapter<ListItem> createAdapter() {
        adapter = new SearchResultAdapter(context, items);
        return adapter;
    }

    private void loadRecommendData() {
        ContentRepository.getInstance().requestSearchIndex(recommendCallback, true);
    }

    private void loadSearchFirstPage() {
        ContentRepository.getInstance().requestSearchVideos(keyword, searchCallback, true);
    }

    private void loadSearchNextPage() {
        // Continues from the index in searchResult, so a first search page must have loaded.
        ContentRepository.getInstance().requestSearchVideoPage(keyword, searchResult.getNextIndex(), loadMoreCallback, false);
    }

    private ContentRepository.ResultCallback<SearchVideoUserData> searchCallback = new ContentRepository.ResultCallback<SearchVideoUserData>() {
        @Override
        public void onResult(SearchVideoUserData result, ApiResult error, boolean hasMore) {
            setMode(hasMore);
            if (error == null) {
                searchResult = result;
                // The empty view is shown explicitly when the built list leaves items empty.
                setData(searchResult.buildItemList(), hasMore);
                if (items.isEmpty()) {
                    showEmptyView();
                }
                // Runs only on success, so a failed search leaves the count bar as it was.
                setResultCount(searchResult.getTotalCount());
            } else {
                setData(null, false);
                showLoadError();
            }
            finishLoading();
        }
    };

    /**
     * The bar lives elsewhere in the window and is found through getRootView; a count of 25 fills
     * the search_format_result pattern with 25, and 0 or less hides the bar.
     */
    private void setResultCount(int resultCount) {
        if (resultCount > 0) {
            getRootView().findViewById(R.id.ll_result_bar).setVisibility(VISIBLE);
            ((TextView) getRootView().findViewById(R.id.tv_result_count)).setText(String.format(getResources().getString(R.string.search_format_result), resultCount));
        } else {
            getRootView().findViewById(R.id.ll_result_bar).setVisibility(GONE);
        }
    }

    private ContentRepository.ResultCallback<SearchVideoUserRecommendData> recommendCallback = new ContentRepository.ResultCallback<SearchVideoUserRecommendData>() {
        @Override
        public void onResult(SearchVideoUserRecommendData result, ApiResult error, boolean hasMore) {
            // The mode follows hasMore, and the error path clears the list and shows the load
            // error.
            setMode(hasMore);
            if (error == null) {
                recommendData = result;
                setData(recommendData.buildItemList(), hasMore);
            } else {
                setData(null, false);
                showLoadError();
            }
            finishLoading();
        }
    };

    private ContentRepository.ResultCallback<SearchVideoUserData> loadMoreCallback = new ContentRepository.ResultCallback<SearchVideoUserData>() {
        @Override
        public void onResult(SearchVideoUserData result, ApiResult error, boolean hasMore) {
            // A failed page appends nothing and leaves the mode unchanged; finishLoading still
            // runs.
            if (error == null) {
                setMode(hasMore);
                // The cached result gets the new index, page size and videos, while the list
                // appends only the page's video items.
                searchResult.setNextIndex(result.getNextIndex());
                searchResult.setPageSize(result.getPageSize());
                searchResult.addAllVideosList(result.getVideos());
                appendData(result.getVideoItemList(), hasMore);
            }
            finishLoading();
        }
    };

    public void search(String search) {
        // The flag and keyword are set before loadInitial runs, so it requests the first search
        // page for this keyword.
        searching = true;
        keyword = search;
        resetState();
        loadInitial();
    }

    @Override
    public void loadInitial() {
        super.loadInitial();
        if (searching) {
            loadSearchFirstPage();
        } else {
            loadRecommendData();
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Always loads the next search page, whatever mode is active.
        loadSearchNextPage();
    }

    public void exitSearch() {
        // Does nothing outside search mode. Load-more is switched off because the recommendation
        // list is shown without paging.
        if (searching) {
            searching = false;
            setMode(false);
            if (recommendData == null) {
                setData(null, false);
                showLoadError();
            } else {
                // The list is rebuilt from the cached recommendations instead of being requested
                // again.
                setData(recommendData.buildItemList(), false);
            }
            ContentRepository.getInstance().cancelSearchSuggestions();
            ContentRepository.getInstance().cancelSearchVideos();
        }
    }
}
