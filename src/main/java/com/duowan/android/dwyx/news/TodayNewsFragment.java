/*
 * Shows a carousel banner with page dots above a paged news list, and fills both from one
 * recommend-news response. On view creation it reads the cached response through TodayNewsCache
 * and requests the network one at the same time. The cache reply goes through onNewsLoaded and the
 * network reply through loadCallback, and both hand off to showNews. requestPending,
 * initialLoading and hasCarousel let each path see what the other has shown, so an error or empty
 * state appears only when the screen has nothing. Successful network replies are saved back to the
 * cache.
 */
package com.duowan.android.dwyx.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.android.dwyx.api.cache.TodayNewsCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.api.data.RecommendNewsData;
import com.duowan.android.dwyx.base.BaseBannerFragment;
import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.CarouselItem;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.view.infinitebanner.InfiniteBannerView;
import com.duowan.android.dwyx.view.infinitebanner.NewsBannerAdapter;
import com.duowan.webapp.R;

public class TodayNewsFragment extends BaseBannerFragment<News2, CarouselItem> {
    protected InfiniteBannerView banner;
    protected LinearLayout bannerIndicator;

    /**
     * True from view creation until the first network reply of either outcome.
     */
    private boolean requestPending;
    /**
     * True until the cached reply has been handled; while it is set, network errors and empty
     * replies keep the loading state.
     */
    private boolean initialLoading;

    /**
     * Set once a response carried both carousels and news data, even if empty; it then suppresses
     * later error and empty states.
     */
    private boolean hasCarousel;
    private boolean hasMore = true;
    private int nextIndex = 0;

    public static TodayNewsFragment newInstance() {
        return new TodayNewsFragment();
    }

    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        initialLoading = true;
        requestPending = true;
        setState(STATE_LOADING);

        // Runs in parallel with loadBanner below; whichever reply comes second sees the flags set
        // by the first.
        TodayNewsCache.getInstance().loadAsync(new ValueCallback<RecommendNewsData>() {
            @Override
            public void onResult(RecommendNewsData value) {
                onNewsLoaded(value);
            }
        });

        nextIndex = 0;
        refreshModel = 0;
        loadBanner();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        nextIndex = 0;
        refreshModel = 0;
        loadBanner();
    }

    @Override
    protected boolean hasMoreData() {
        return hasMore;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        refreshModel = 1;
        loadBanner();
    }

    @Override
    protected void onReload() {
        super.onReload();

        // Once the carousel has been shown, the reload keeps it on screen instead of showing the
        // loading state.
        if (!hasCarousel) {
            setState(STATE_LOADING);
        }
        nextIndex = 0;
        refreshModel = 0;
        loadBanner();
    }

    @Override
    protected View createHeaderView() {
        View view = inflater.inflate(R.layout.today_news_banner_layout, null);
        banner = (InfiniteBannerView)view.findViewById(R.id.today_news_banner_list);
        bannerIndicator= (LinearLayout)view.findViewById(R.id.banner_logo);
        // Page changes reach onBannerPageSelected to move the dots, and item clicks are handled by
        // this fragment.
        banner.setOnPageChangeListener(new PageChangeListener());
        banner.setListAdapter(bannerAdapter);
        banner.startAutoPlay();

        banner.setOnItemClickListener(this);
        return view;
    }

    @Override
    protected boolean showHeader() {
        return true;
    }

    @Override
    protected void onBannerPageSelected(int index) {
        if (null == bannerIndicator || bannerIndicator.getChildCount() == 0)
            return;

        for (int i = 0; i < bannerIndicator.getChildCount(); i++) {
            ImageView img = (ImageView)bannerIndicator.getChildAt(i);
            // The banner index can exceed the number of dots, so it wraps: with 3 dots, index 4
            // selects dot 1. After the first pass the index is in range and the remainder leaves
            // it unchanged.
            index %= bannerIndicator.getChildCount();
            if (index == i) {
                img.setImageResource(R.drawable.banner_pressed);
            } else {
                img.setImageResource(R.drawable.banner_unpressed);
            }
        }
    }

    private ContentRepository.ResultCallback<RecommendNewsData> loadCallback = new ContentRepository.ResultCallback<RecommendNewsData>() {

        @Override
        public void onResult(RecommendNewsData result, ApiResult error, boolean fromCache) {
            if (getActivity() == null) {
                return;
            }
            if (error == null) {
                if (result != null) {
                    TodayNewsCache.getInstance().saveAsync(result, null);
                    showNews(result, false);
                    setState(STATE_CONTENT);
                } else if (!hasCarousel && !initialLoading) {
                    setState(STATE_EMPTY);
                } else {
                    setState(STATE_CONTENT);
                }
                requestPending = false;
            } else {
                // An error shows the error state only when nothing is on screen and the cached
                // read has finished.
                if (!hasCarousel && !initialLoading) {
                    setState(STATE_ERROR);
                }
            }
            refreshView.onRefreshComplete();
            requestPending = false;
        }
    };

    @Override
    protected BaseListAdapter<News2> createListAdapter() {
        return new NewsListAdapter(getActivity());
    }

    @Override
    protected BaseListAdapter<CarouselItem> createBannerAdapter() {
        return new NewsBannerAdapter(getActivity());
    }

    private void loadBanner() {
        ContentRepository.getInstance().requestRecommendNews(0, nextIndex, loadCallback);
    }

    @Override
    protected void requestData(int model, int nextIndex, String nextIndex2, Class<?> clazz) {
        refreshModel = model;
        loadBanner();
    }

    /**
     * Both the cached and the network replies call this method, so calls from the two paths do not
     * run inside it at the same time.
     */
    private synchronized void showNews(RecommendNewsData response, boolean initialLoading) {
        if (response != null && response.getNewsCarousels() != null && response.getNewsData() != null) {
            hasCarousel = true;
        }
        // The banner is filled only for a non-empty carousel list. The dots appear only when
        // showIndicator allows them and there are at least two slides.
        if (showHeader() && response != null && response.getNewsCarousels() != null && response.getNewsCarousels().size() > 0) {
            setBannerData(0, response.getNewsCarousels(), true, true);
            if (showIndicator() && response.getNewsCarousels().size() > 1) {
                bannerIndicator.setVisibility(View.VISIBLE);
                initIndicator(bannerIndicator, response.getNewsCarousels().size());
            } else {
                bannerIndicator.setVisibility(View.GONE);
            }
        }


        if (response != null && response.getNewsData() != null && response.getNewsData().getNewsList() != null) {
            // More pages exist when the next index is above 1 and differs from the cursor. With
            // cursor 0 and reply 2 the more footer (10) shows; with cursor 2 and reply 2 the end
            // footer (11) shows.
            if (response.getNewsData().getNextIndex() > 1 && response.getNewsData().getNextIndex() != nextIndex) {
                hasMore = true;
                setFooterState(10);
            } else {
                setFooterState(11);
                hasMore = false;
            }
            // The cached response, where initialLoading is true, never moves the cursor, so
            // load-more uses only indexes from network replies.
            if (response.getNewsData().getNextIndex() > 1 && !initialLoading) {
                nextIndex = response.getNewsData().getNextIndex();
            }
            // An empty page leaves the list unchanged, although the footer state above has already
            // been updated.
            if (response.getNewsData().getNewsList().size() > 0) {
                if (refreshModel == 1) {
                    setListData(1, response.getNewsData().getNewsList(), true, false, initialLoading);
                } else if (refreshModel == 0) {
                    setListData(0, response.getNewsData().getNewsList(), true, true, initialLoading);
                }
            }
        }
    }

    protected void onNewsLoaded(RecommendNewsData object) {
        // Cached data is shown only when no network carousel is on screen yet.
        if (object != null && !hasCarousel) {
            refreshModel = 0;
            showNews(object, true);
            setState(STATE_CONTENT);
            initialLoading = false;
        } else if (!hasCarousel && !requestPending) {
            setState(STATE_ERROR);
            initialLoading = false;
        } else {
            initialLoading = false;
        }
    }
}
