/*
 * Shows one column's news in a two-span staggered grid, with pull-to-refresh and paging when a
 * scroll stops near the end. The column id comes from the fragment arguments and must be positive.
 * On first view creation the cached news is shown, then a refresh fetches from index 0 and
 * replaces the data; loadMore fetches from the stored next index and appends. A single loading
 * flag keeps at most one request running, and loading together with hasMore chooses the adapter's
 * footer state. newsData is kept in a field, so when the view is recreated the stored list is
 * reused without reloading.
 */
package com.duowan.android.dwyx.gallery;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.duowan.android.dwyx.api.cache.GalleryColumnNewsCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.api.data.NewsData;
import com.duowan.android.dwyx.api.data.RecommendNewsData;
import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.gallery.waterfall.WaterfallAdapter;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.webapp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class WaterfallFlowFragment extends BaseTrackedFragment {

    private static final String ARG_COLUMN_ID = "columnId";
    private static final int SPAN_COUNT = 2;
    /**
     * With two spans this is 8: paging starts once the last visible item is within 8 positions of
     * the adapter's item count.
     */
    private static final int PRELOAD_THRESHOLD = 4 * SPAN_COUNT;

    private int columnId;

    public static WaterfallFlowFragment newInstance(int columnId) {
        WaterfallFlowFragment fragment = new WaterfallFlowFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_ID, columnId);
        fragment.setArguments(args);
        return fragment;
    }

    public WaterfallFlowFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt gives 0 for a missing key, so a missing column id is rejected here as well.
        if (getArguments() == null || getArguments().getInt(ARG_COLUMN_ID) <= 0) {
            throw new IllegalArgumentException("invalid columnId");
        }
        columnId = getArguments().getInt(ARG_COLUMN_ID);
    }

    private RecyclerView recyclerView;
    private WaterfallAdapter newsAdapter;
    private PtrFrameLayout ptrFrame;
    private NewsData newsData;
    private View emptyView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.waterfall_flow_fragment, container, false);
        ptrFrame = (PtrFrameLayout) fragmentView.findViewById(R.id.ptr_frame);
        // Horizontal drags do not start a pull-to-refresh.
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                StaggeredGridLayoutManager lm =
                        (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Each span reports its own first visible position, and the smallest one is the
                // topmost item. A refresh may start only when item 0 is visible.
                int[] firstItems = lm.findFirstVisibleItemPositions(null);
                int firstItem = firstItems[0];
                for (int i : firstItems) {
                    if (i < firstItem) {
                        firstItem = i;
                    }
                }
                return firstItem == 0;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                refresh();
            }
        });

        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(SPAN_COUNT,
                StaggeredGridLayoutManager.VERTICAL));

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                // Paging is checked only when scrolling stops. Image loading is paused during any
                // scroll and resumed when the list is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    StaggeredGridLayoutManager lm =
                            (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    int[] lastItems = lm.findLastVisibleItemPositions(null);
                    int lastItem = lastItems[0];
                    for (int i : lastItems) {
                        if (i > lastItem) {
                            lastItem = i;
                        }
                    }
                    // With 30 items and a last visible position of 22, 22 >= 30 - 8 triggers
                    // loadMore. loadMore ignores the call while a request is running or when no
                    // more pages remain.
                    if (lastItem >= newsAdapter.getItemCount() - PRELOAD_THRESHOLD) {
                        loadMore();
                    }
                    ImageLoader.getInstance().resume();
                } else {
                    ImageLoader.getInstance().pause();
                }
            }
        });

        // newsData may already hold a list from an earlier view of this fragment; in that case the
        // new adapter starts with it.
        newsAdapter = new WaterfallAdapter(getActivity(), newsData == null ? null : newsData.getNewsList());
        updateAdapterState();
        recyclerView.setAdapter(newsAdapter);

        emptyView = fragmentView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        emptyView.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                refresh();
            }
        });

        // A refresh starts only from the cache callback. Its loading view appears only if the
        // cache returned null.
        if (newsData == null) {
            new GalleryColumnNewsCache(columnId).loadAsync(new ValueCallback<NewsData>() {

                @Override
                public void onResult(final NewsData value) {
                    setNewsData(value);
                    refresh();
                }
            });
        } else {
            showContentOrEmpty();
        }
        return fragmentView;
    }

    // Footer state: 0 hidden, 1 loading, 2 everything loaded
    private void updateAdapterState() {
        if (newsData == null) {
            newsAdapter.setFooterState(0);
        } else if (loading) {
            newsAdapter.setFooterState(1);
        } else if (hasMore) {
            newsAdapter.setFooterState(0);
        } else {
            newsAdapter.setFooterState(2);
        }
    }

    private boolean loading;
    private boolean hasMore;

    private void refresh() {
        // Drops the call while any refresh or loadMore is in flight, so both share one request
        // slot.
        if (loading == false) {
            loading = true;
            if (newsData == null) {
                showLoading();
            }
            updateAdapterState();
            ContentRepository.getInstance().requestRecommendNews(columnId, 0, refreshListener);
        }
    }

    private void loadMore() {
        if (loading == false && newsData != null && hasMore) {
            loading = true;
            updateAdapterState();
            ContentRepository.getInstance().requestRecommendNews(columnId, newsData.getNextIndex(),
                    loadMoreListener);
        }
    }

    private void setNewsData(final NewsData newsData) {
        // A next index above 0 means another page exists: a next index of 20 gives true, 0 gives
        // false.
        hasMore = newsData != null && newsData.getNextIndex() > 0;
        this.newsData = newsData;
        if (newsData == null) {
            showLoading();
        } else {
            // appendNewsData later adds to this list and notifies the adapter only of the inserted
            // range.
            newsAdapter.setItems(newsData.getNewsList());
            updateAdapterState();
            showContentOrEmpty();
        }
    }

    private void appendNewsData(final NewsData moreData) {
        // Called only after loadMore, which required newsData to be non-null. More pages remain
        // only if the next index advanced: old 20 and new 40 gives true, while new 20 or a null
        // reply gives false.
        hasMore = moreData != null && moreData.getNextIndex() > newsData.getNextIndex();
        if (moreData != null) {
            newsData.setNextIndex(moreData.getNextIndex());
            newsData.setPageSize(moreData.getPageSize());
            int originSize = 0;
            int moreSize = 0;
            if (moreData.getNewsList() != null) {
                // When the current data has no list yet, a new one is created and given to the
                // adapter before appending, so the append and the notify refer to the list the
                // adapter shows.
                if (newsData.getNewsList() == null) {
                    newsData.setNewsList(new ArrayList<>());
                    newsAdapter.setItems(newsData.getNewsList());
                }
                originSize = newsData.getNewsList().size();
                moreSize = moreData.getNewsList().size();
                newsData.getNewsList().addAll(moreData.getNewsList());
            }
            if (moreSize > 0) {
                // With 20 existing items and 10 new ones this inserts positions 20 to 29.
                newsAdapter.notifyItemRangeInserted(originSize, moreSize);
            }
        }
        updateAdapterState();
    }

    /**
     * Clears the loading flag and ends the pull header before anything else. On success the data
     * is replaced. On failure the failed view appears only when nothing is loaded yet; otherwise
     * the existing items stay.
     */
    private ContentRepository.ResultCallback<RecommendNewsData> refreshListener =
            new ContentRepository.ResultCallback<RecommendNewsData>() {

                @Override
                public void onResult(RecommendNewsData dataValue,
                        ApiResult apiResult, boolean isLocal) {
                    loading = false;
                    ptrFrame.refreshComplete();
                    if (apiResult == null) {
                        setNewsData(dataValue.getNewsData());
                    } else if (newsData == null) {
                        showLoadFailed();
                    }
                    updateAdapterState();
                }
            };
    /**
     * A failed page load is silent and hasMore is unchanged, so the next idle scroll near the end
     * tries again.
     */
    private ContentRepository.ResultCallback<RecommendNewsData> loadMoreListener =
            new ContentRepository.ResultCallback<RecommendNewsData>() {

                @Override
                public void onResult(RecommendNewsData dataValue,
                        ApiResult apiResult, boolean isLocal) {
                    loading = false;
                    if (apiResult == null) {
                        appendNewsData(dataValue.getNewsData());
                    }
                    updateAdapterState();
                }
            };

    private void startLoadingAnimation(final View loadingView) {
        Animation animation =
                AnimationUtils.loadAnimation(getActivity(), R.anim.article_detail_loading);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin); // 设置线性插值
        animation.setFillAfter(true); // 设置不回到起始位置
        // The same animation is cleared from this view by stopLoadingAnimation.
        loadingView.startAnimation(animation);
    }

    private void stopLoadingAnimation(final View loadingView) {
        loadingView.clearAnimation();
    }

    /**
     * Only the overlay and its children are toggled; the list underneath is not hidden.
     */
    public void showLoading() {
        startLoadingAnimation(emptyView.findViewById(R.id.reload_progressbar_inner));
        emptyView.setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.load_fail_view).setVisibility(View.GONE);
        emptyView.findViewById(R.id.content_empty_view).setVisibility(View.GONE);
    }

    public void showLoadFailed() {
        stopLoadingAnimation(emptyView.findViewById(R.id.reload_progressbar_inner));
        emptyView.setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.loading_view).setVisibility(View.GONE);
        emptyView.findViewById(R.id.load_fail_view).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.content_empty_view).setVisibility(View.GONE);
    }

    private void showContentOrEmpty() {
        // The animation is stopped in both branches. The empty state covers null data, a null list
        // and a list with zero items.
        stopLoadingAnimation(emptyView.findViewById(R.id.reload_progressbar_inner));
        if (newsData == null || newsData.getNewsList() == null
                || newsData.getNewsList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.loading_view).setVisibility(View.GONE);
            emptyView.findViewById(R.id.load_fail_view).setVisibility(View.GONE);
            emptyView.findViewById(R.id.content_empty_view).setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

}
