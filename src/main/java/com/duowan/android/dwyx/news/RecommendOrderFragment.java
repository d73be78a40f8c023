/*
 * Shows the subscribed-news list, except on the first successful load for a user with no
 * subscriptions, when a column-picking dialog is shown instead. A stored preference decides
 * whether that first-run path still applies. Once it is past, refreshData also shows a cached
 * response through applyResponse while the network request to ContentRepository runs. Every
 * network reply lands in loadCallback, which chooses between the dialog, the news list and the
 * recommend state, and passes news to handleResponse for paging. Refresh, reload and events reset
 * the nextIndex cursor to 0, while load-more keeps it. EventBus events can restart loading from
 * the top.
 */
package com.duowan.android.dwyx.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.android.dwyx.api.cache.RecommendColumnListCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.base.BaseListFragment;
import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.dialog.ColumnDialog;
import com.duowan.android.dwyx.event.FlagHolder;
import com.duowan.android.dwyx.event.ItemInfo;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.ColumnResponse;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import de.greenrobot.event.EventBus;

public class RecommendOrderFragment extends BaseListFragment<News2>  {

    /**
     * Starts from the stored first-run flag and becomes true in memory once the dialog is shown or
     * news arrives.
     */
    private boolean dialogShown;
    /**
     * Makes the combined cache and network load in refreshData run only once per fragment
     * instance.
     */
    private boolean orderFetched;

    /**
     * Cleared only in applyResponse, so network errors and empty replies keep the loading state
     * until the cached load has answered.
     */
    private boolean firstLoad = true;

    /**
     * Set after the first non-empty page; after that, errors and empty replies leave the shown
     * list in place.
     */
    private boolean hasNews;
    private boolean hasMore = true;
    private int nextIndex = 0;

    public static RecommendOrderFragment newInstance() {       
        return new RecommendOrderFragment();
    } 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        dialogShown = PreferenceStore.getBoolean(PreferenceStore.KEY_FIRST_RECOMMEND_ORDER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void refreshData() {
        // Until first-run has completed, the cache is skipped so that loadCallback can decide
        // whether to show the dialog.
        if (!dialogShown) {
            reloadFirstPage();
        } else if (!orderFetched) {
            // The cached read and the network request run side by side; applyResponse ignores the
            // cached one if network news has already arrived.
            RecommendColumnListCache.getInstance().loadAsync(new ValueCallback<ColumnResponse>() {
                @Override
                public void onResult(ColumnResponse value) {
                    applyResponse(value);                
                }
            });
            reloadFirstPage();
            orderFetched = true;
        }
    }

    /**
     * Only the stored preference is written; the dialogShown field is set separately in
     * loadCallback.
     */
    public void markDialogShown() {
        PreferenceStore.putBoolean(PreferenceStore.KEY_FIRST_RECOMMEND_ORDER, true);
    }

    public void reloadFirstPage() {
        setState(STATE_LOADING);
        nextIndex = 0;
        refreshModel = 0;
        loadNews();
    }
   
    @Override
    public void onRefresh() {
        super.onRefresh();
        nextIndex = 0;
        refreshModel = 0;
        loadNews();
    }

    @Override
    protected boolean hasMoreData() {
        return hasMore;
    }

    @Override
    protected void onLoadMore() {
        // nextIndex is not reset, so the request continues from the cursor left by the last page.
        super.onLoadMore();
        refreshModel = 1;
        loadNews();
    }

    @Override
    protected void onReload() {
        super.onReload();
        // Once news has been shown, the existing list stays visible during the reload.
        if (!hasNews) {
            setState(STATE_LOADING);
        }
        refreshModel = 0;
        loadNews();
    }

    @Override
    protected void onCustomClick(View view) {
        super.onCustomClick(view);
        Intent intent = new Intent(getActivity(), OrderColumnListActivity.class);
        getActivity().startActivity(intent);
    }
    
    private ContentRepository.ResultCallback<ColumnResponse> loadCallback = new ContentRepository.ResultCallback<ColumnResponse>() {

        @Override
        public void onResult(ColumnResponse result, ApiResult error, boolean fromCache) {
            // The reply can arrive after the fragment has left its activity, and then nothing is
            // touched.
            if (getActivity() == null) {
                return;
            }
            if (error == null) {
                if (result != null) {
                    // The flag is stored on the first successful reply, so the dialog is offered
                    // at most once across launches.
                    if (!dialogShown) {
                        RecommendOrderFragment.this.markDialogShown();
                    }
                    // Dialog case: zero subscriptions and a column list present. The news list is
                    // not touched, and the early return still stops the pull-to-refresh indicator.
                    if (!dialogShown && result.getSubscribed() == 0 && result.getColumnList() != null) {
                        dialogShown = true;
                        new ColumnDialog(getActivity(), result.getColumnList()).show();

                        setState(STATE_RECOMMEND);
                        refreshView.onRefreshComplete();
                        return;
                    } else if (result != null && result.getNewsList() != null && result.getNewsList().getNewsList() != null && result.getNewsList().getNewsList().size() > 0) {
                        RecommendColumnListCache.getInstance().saveAsync(result, null);
                        dialogShown = true;
                        handleResponse(refreshModel, result, false);
                        setState(STATE_CONTENT);
                    } else {
                        setState(STATE_RECOMMEND);
                    }
                } else if (!hasNews && !firstLoad) {
                    setState(STATE_RECOMMEND);
                }
            } else {
                if (!hasNews && !firstLoad) {
                    setState(STATE_ERROR);
                }
            }
            refreshView.onRefreshComplete();
        }
    };

    @Override
    protected BaseListAdapter<News2> createListAdapter() {
        return new NewsListAdapter(getActivity());
    }

    private void loadNews() {
        ContentRepository.getInstance().requestSubscribeNews(nextIndex, loadCallback);
    }

    @Override
    protected void requestData(int model, int nextIndex, String nextIndex2, Class<?> clazz) {
        refreshModel = model;
        loadNews();
    }    
    
    private void handleResponse(int model, ColumnResponse response, boolean forceShow) {
        if (response != null && response.getNewsList() != null && response.getNewsList().getNewsList() != null && response.getNewsList().getNewsList().size() > 0){
            hasNews = true;
            // More pages exist only when the server's next index is above 1 and differs from the
            // cursor. With cursor 0 and reply 2 the more footer (10) shows; with cursor 2 and
            // reply 2 the end footer (11) shows.
            if (response.getNewsList().getNextIndex() > 1 && response.getNewsList().getNextIndex() != nextIndex) {
                hasMore = true;
                setFooterState(10);
            } else {
                setFooterState(11);
                hasMore = false;
            }
            // forceShow is true for cached data, so a cached page never moves the cursor that
            // network requests use.
            if (response.getNewsList().getNextIndex() > 1 && !forceShow) {
                nextIndex = response.getNewsList().getNextIndex();
            }
            // Model 1 comes from onLoadMore and model 0 from the refresh paths; the two calls
            // differ only in the fourth setListData flag.
            if (model == 1) {
                setListData(1, response.getNewsList().getNewsList(), true, false, false);
            } else if (model == 0) {
                setListData(0, response.getNewsList().getNewsList(), true, true, false);
            }
        }
    }
    
    protected void applyResponse(Object object) {
        // A cached page is shown only if no network news has arrived yet. A null cache with
        // nothing shown means error, and every branch ends the first-load phase.
        if (object != null && !hasNews) {
            handleResponse(0, (ColumnResponse)object, true);          
            setState(STATE_CONTENT);
            firstLoad = false;
        } else if (!hasNews){
            setState(STATE_ERROR);
            firstLoad = false;
        } else {
            firstLoad = false;
        }
    }
    
    /**
     * Any non-null item event restarts loading from the first page.
     */
    public void onEvent(ItemInfo event) {
        if (event != null) {
            reloadFirstPage();
        }
    }
    
    /**
     * When ready, the list scrolls to the top and reloads from index 0; otherwise the recommend
     * state is shown.
     */
    public void onEvent(FlagHolder event) {
        if (event.isReady()) {
            if (!hasNews) {
                setState(STATE_LOADING);
            }
            nextIndex = 0;
            listView.setSelection(0);
            refreshModel = 0;
            loadNews();
         }  else {
            setState(STATE_RECOMMEND);
         }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();        
        EventBus.getDefault().unregister(this);
    }
}
