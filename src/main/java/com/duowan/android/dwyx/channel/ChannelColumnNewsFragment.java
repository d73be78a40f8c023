/*
 * Shows one channel column's news list. newInstance stores the channel and column ids as
 * arguments, and onViewCreated reads them, shows any cached list first and then requests fresh
 * data. The ChannelColumnNewsView asks for a refresh or the next page through loadDataCallback. A
 * refresh result replaces newsData, while a load-more result only copies its next index and page
 * size into newsData and appends its items. loadMore reads the next index from newsData, so it
 * depends on a cached or refreshed result having arrived first.
 */
package com.duowan.android.dwyx.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.api.cache.ChannelColumnNewsCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.api.data.ChannelColumnNewsData;
import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.channel.view.ChannelColumnNewsView;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.video.view.BaseRecyclerView;
import com.duowan.webapp.R;

public class ChannelColumnNewsFragment extends BaseTrackedFragment {
    private View rootView;
    private ChannelColumnNewsView newsView;

    private ChannelColumnNewsData newsData;
    private ContentRepository.ResultCallback<ChannelColumnNewsData> refreshCallback = new ContentRepository.ResultCallback<ChannelColumnNewsData>() {

        @Override
        public void onResult(ChannelColumnNewsData data, ApiResult result, boolean hasMore) {
            // Results can arrive after the fragment has left its activity; in that case the view
            // is not touched.
            if(getActivity() !=null){
                newsView.setMode(hasMore);
                // A null ApiResult means success here; any non-null result shows the load error
                // instead of data.
                if (result == null) {
                    newsData = data;
                    newsView.setData(newsData.buildItemList(), hasMore);
                } else {
                    newsView.showLoadError();
                }
                newsView.finishLoading();
            }
        }
    };

    private ContentRepository.ResultCallback<ChannelColumnNewsData> loadMoreCallback = new ContentRepository.ResultCallback<ChannelColumnNewsData>() {

        @Override
        public void onResult(ChannelColumnNewsData data, ApiResult result, boolean hasMore) {
            if(getActivity() !=null){
                if (result == null) {
                    newsView.setMode(hasMore);
                    // Only the paging fields are merged into newsData, so the next loadMore
                    // continues from the page after this one.
                    newsData.getNewsData().setNextIndex(data.getNewsData().getNextIndex());
                    newsData.getNewsData().setPageSize(data.getNewsData().getPageSize());
                    newsView.appendData(data.getNewsItemList(), hasMore);
                }
                // On failure the view keeps its rows and only leaves its loading state.
                newsView.finishLoading();
            }
        }
    };

    private BaseRecyclerView.LoadDataCallback loadDataCallback = new BaseRecyclerView.LoadDataCallback() {
        @Override
        public void onRefresh() {
            refresh();
        }

        @Override
        public void onLoadMore() {
            loadMore();
        }
    };

    public static final String CHANNEL_ID = "channel_id";
    public static final String COLUMN_ID = "column_id";
    private int channelId;
    private int columnId;

    public static ChannelColumnNewsFragment newInstance(int channelId, int columnId) {
        ChannelColumnNewsFragment f = new ChannelColumnNewsFragment();
        Bundle args = new Bundle();
        args.putInt(CHANNEL_ID, channelId);
        args.putInt(COLUMN_ID, columnId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.channel_column_news_fragment, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        newsView = (ChannelColumnNewsView) rootView.findViewById(R.id.channel_news_view);
        newsView.setLoadDataCallback(loadDataCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unless both ids are present, no load starts and channelId and columnId stay 0.
        if (getArguments() == null || !getArguments().containsKey(CHANNEL_ID) || !getArguments().containsKey(COLUMN_ID))
            return;
        channelId = getArguments().getInt(CHANNEL_ID);
        columnId = getArguments().getInt(COLUMN_ID);
        loadData();
    }

    // Shows cached news first, then requests fresh data.
    private void loadData() {
        ChannelColumnNewsCache.create(channelId, columnId).loadAsync(new ValueCallback<ChannelColumnNewsData>() {
            @Override
            public void onResult(ChannelColumnNewsData data) {
                if (data != null) {
                    newsData = data;
                    boolean hasMore = false;
                    // A cached next index above 1 counts as having more pages: 2 gives true, while
                    // 0 or 1 gives false.
                    if (newsData.getNewsData() != null && newsData.getNewsData().getNextIndex() > 1) {
                        hasMore = true;
                    }

                    newsView.setData(newsData.buildItemList(), hasMore);
                }
                // The refresh runs whether or not the cache had data, so cached rows are soon
                // replaced by fresh ones.
                refresh();
            }
        });
    }

    public void refresh(){
        // The answer arrives in refreshCallback, which replaces the whole list.
        ContentRepository.getInstance().requestChannelColumnNews(channelId, columnId, refreshCallback, true);
    }

    public void loadMore() {
        // Requests the page at the stored next index, and the result goes to loadMoreCallback.
        ContentRepository.getInstance().requestChannelColumnNewsPage(channelId, columnId, newsData.getNewsData().getNextIndex(), loadMoreCallback, false);
    }

}
