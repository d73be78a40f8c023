/*
 * Lists users in two modes and keeps each mode's loaded pages so the view can switch back without
 * reloading. By default it shows the users the viewer has subscribed to, and search switches it to
 * keyword results. The searching flag decides the adapter type, which request loadInitial and
 * loadMore send, and which cached data a response updates. First pages for both modes share one
 * callback and later pages share another, so the flag is read when a response arrives, not when it
 * was requested. exitSearch restores the cached subscribed list and cancels pending searches.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.android.dwyx.api.data.UserData;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.adapter.SearchUserAdapter;
import com.duowan.android.dwyx.video.adapter.SearchUserSubscribeAdapter;
import com.duowan.webapp.R;

public class SearchUserView extends BaseRecyclerView<User> {

    /**
     * Read at response time by both callbacks, so it must match the kind of request still pending.
     */
    private boolean searching = false;
    /**
     * Holds every loaded search page: first-page results are replaced, and later pages are added
     * to it.
     */
    private UserData searchResult;
    /**
     * Cached subscribed users; exitSearch shows it again without a request, and while it is null
     * the subscribed mode can only show an error.
     */
    private UserData subscribedData;
    private String keyword;
    /**
     * Remembers whether the subscribed list had more pages, so exitSearch can restore load-more
     * mode.
     */
    private boolean subscribedLoadMore;

    public SearchUserView(Context context) {
        this(context, null);
    }

    public SearchUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initEmptyView() {
        super.initEmptyView();
        setEmptyTextAndImage(R.drawable.search_empty_icon, getResources().getString(R.string.empty_search_data_text));
    }

    @Override
    public BaseRecyclerAdapter<User> createAdapter() {
        // The adapter type follows searching at the moment this is called.
        if (searching) {
            adapter = new SearchUserAdapter(context, items);
        } else {
            adapter = new SearchUserSubscribeAdapter(context, items);
        }
        return adapter;
    }

    private void loadSubscribedFirstPage() {
        ContentRepository.getInstance().requestSubscribedUsers(searchCallback, true);
    }

    private void loadMoreSubscribed() {
        // Needs subscribedData from an earlier successful first page, since it supplies the next
        // page index.
        ContentRepository.getInstance().requestSubscribedUserPage(subscribedData.getNextIndex(), loadMoreCallback, false);
    }

    private void searchFirstPage() {
        ContentRepository.getInstance().requestSearchUsers(keyword, searchCallback, true);
    }

    private void searchNextPage() {
        // Continues from the index in searchResult, so a first search page must have loaded
        // successfully.
        ContentRepository.getInstance().requestSearchUserPage(keyword, searchResult.getNextIndex(), loadMoreCallback, false);
    }


    private ContentRepository.ResultCallback<UserData> searchCallback = new ContentRepository.ResultCallback<UserData>() {
        @Override
        public void onResult(UserData result, ApiResult error, boolean hasMore) {
            // The load-more mode is set from hasMore even when the request failed.
            setMode(hasMore);
            if (error == null) {
                if (searching) {
                    searchResult = result;
                    showListWithEmpty(searchResult.getUsers(),
                            0,
                            R.drawable.search_empty_icon,
                            getResources().getString(R.string.empty_search_data_text),
                            hasMore);
                } else {
                    subscribedLoadMore = hasMore;
                    subscribedData = result;
                    showListWithEmpty(subscribedData.getUsers(), 0, R.drawable.load_empty_icon, getResources().getString(R.string.subscribed_user_empty_tip), hasMore);
                }
            } else {
                // On error the list is cleared and the error view shown, whichever mode is active.
                setData(null, false);
                showLoadError();
            }
            finishLoading();
        }
    };

    private ContentRepository.ResultCallback<UserData> loadMoreCallback = new ContentRepository.ResultCallback<UserData>() {
        @Override
        public void onResult(UserData result, ApiResult error, boolean hasMore) {
            // A failed page appends nothing and leaves the mode unchanged; finishLoading runs
            // either way.
            if (error == null) {
                setMode(hasMore);
                if (searching) {
                    searchResult.setNextIndex(result.getNextIndex());
                    searchResult.setPageSize(result.getPageSize());
                    // The cached result grows along with the list, so both hold the same users in
                    // the same order.
                    searchResult.addAllUsers(result.getUsers());
                    appendData(result.getUsers(), hasMore);
                } else {
                    subscribedLoadMore = hasMore;
                    subscribedData.setNextIndex(result.getNextIndex());
                    subscribedData.setPageSize(result.getPageSize());
                    subscribedData.addAllUsers(result.getUsers());
                    appendData(result.getUsers(), hasMore);
                }

            }
            finishLoading();
        }
    };

    public void search(String search) {
        // The keyword and flag are set before resetState and loadInitial, so loadInitial takes the
        // search branch and searchNextPage has a keyword.
        keyword = search;
        searching = true;
        // A subscribed page still on its way would otherwise be taken for a search page.
        ContentRepository.getInstance().cancelSubscribedUsers();
        resetState();
        loadInitial();
    }

    @Override
    public void loadInitial() {
        super.loadInitial();
        if (searching) {
            searchFirstPage();
        } else {
            loadSubscribedFirstPage();
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
        if (searching) {
            searchNextPage();
        } else {
            loadMoreSubscribed();
        }
    }

    public void exitSearch() {
        // Calling this outside search mode does nothing.
        if (searching) {
            searching = false;
            // A null subscribedData means no subscribed first page succeeded, so there is nothing
            // to restore and the error view is shown.
            if (subscribedData == null) {
                setMode(false);
                setData(null, false);
                showLoadError();
            } else {
                setMode(subscribedLoadMore);
                showListWithEmpty(subscribedData.getUsers(), 0, R.drawable.load_empty_icon, getResources().getString(R.string.subscribed_user_empty_tip), subscribedLoadMore);
            }
            // Cancelling after the flag is cleared stops an in-flight search page from reaching
            // callbacks that now take the subscribed branch.
            ContentRepository.getInstance().cancelSearchUsers();
        }
    }
}
